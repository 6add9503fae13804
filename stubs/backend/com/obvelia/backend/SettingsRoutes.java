package com.obvelia.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;

/**
 * Settings: each account's configuration (a copy of seed/settings.json's "configuration" on first
 * use, then changed one column at a time), its content reset (once in six months) and the devices
 * it is signed in on ("devices", by email).
 */
final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register(Backend backend) throws JSONException {
        backend.route("/v2/getUserConfiguration", r -> {
            JSONObject account = backend.session(r);
            if (account == null) {
                return fail("Your session has ended, please sign in again");
            }
            JSONObject reply = new JSONObject().put("status", true).put("data", configuration(backend, account))
                    .put("isResetEnable", resetAllowed(account) ? 1 : 0);
            return reply.putOpt("lastResetDate", account.optString("lastResetDate", null));
        });
        backend.route("/user/updateUserSetting", r -> {
            JSONObject account = backend.session(r);
            if (account == null) {
                return fail("Your session has ended, please sign in again");
            }
            JSONObject configuration = configuration(backend, account);
            String column = r.get("column");
            if (!configuration.has(column)) {
                return fail("No setting " + column);
            }
            configuration.put(column, configuration.get(column) instanceof Number ? (Object) Integer.valueOf(r.get("value")) : r.get("value"));
            return new JSONObject().put("status", true).put("message", "Setting saved");
        });
        backend.route("/v2/resetAllData", r -> {
            JSONObject account = backend.session(r);
            if (account == null) {
                return fail("Your session has ended, please sign in again");
            }
            if (!resetAllowed(account)) {
                return fail("You can reset your content only once in 6 months");
            }
            account.put("lastResetDate", LocalDate.now().toString());
            return new JSONObject().put("status", true).put("message", "Your content has been reset");
        });
        backend.route("/infoCheck", r -> {
            JSONObject account = backend.session(r);
            if (account == null) {
                return fail("Your session has ended, please sign in again");
            }
            return new JSONObject().put("status", true).put("deviceDetails", devices(backend, account));
        });
        backend.route("/deviceLogout", r -> {
            JSONObject account = backend.session(r);
            if (account == null) {
                return fail("Your session has ended, please sign in again");
            }
            JSONArray devices = devices(backend, account);
            for (int i = 0; i < devices.length(); i++) {
                if (devices.getJSONObject(i).getString("id").equals(r.get("id"))) {
                    devices.remove(i);
                    return new JSONObject().put("status", true).put("deviceDetails", devices);
                }
            }
            return fail("No such device");
        });
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", false).put("message", message);
    }

    private static JSONObject configuration(Backend backend, JSONObject account) throws JSONException {
        if (!account.has("configuration")) {
            account.put("configuration", new JSONObject(backend.data.getJSONObject("configuration").toString()));
        }
        return account.getJSONObject("configuration");
    }

    /** Allowed when the account was never reset or its last reset is six months old. */
    private static boolean resetAllowed(JSONObject account) {
        String last = account.optString("lastResetDate", "");
        return last.isEmpty() || !LocalDate.parse(last).plusMonths(6).isAfter(LocalDate.now());
    }

    private static JSONArray devices(Backend backend, JSONObject account) throws JSONException {
        JSONObject devices = backend.data.getJSONObject("devices");
        String email = account.getString("email").toLowerCase();
        if (!devices.has(email)) {
            devices.put(email, new JSONArray());
        }
        return devices.getJSONArray(email);
    }
}
