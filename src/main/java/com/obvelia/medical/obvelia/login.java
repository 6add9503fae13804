/*
 * The entry screen for signing in, registering and starting a password reset. onCreate goes
 * straight to MainActivity when the "surgery" preferences hold a nonzero userId and a user is
 * stored; otherwise it shows the layout and wires the password show/hide toggle. login and
 * register share send, which posts the typed email and password. On a true status, send stores the
 * user and the session keys and then opens MainActivity over a cleared task. forgotPassword1 keeps
 * the email in Constant.userEmail and opens Change_Password when the server accepts it. Failures
 * appear in the email error text and sign.
 */
package com.obvelia.medical.obvelia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.model.User;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * The launcher: sign in, register, forgot password. A stored signed-in user goes straight to
 * MainActivity.
 */
public class login extends CommonActivity {
    EditText email;
    EditText password;
    TextView login;
    ImageView showPassword_on_off;
    TextView forgotPassword;
    LinearLayout facebookLogin;
    TextView register;
    TextView loginbtn;
    LinearLayout facebookLogin1;
    TextView title1;
    TextView title2;
    TextView title3;
    TextView facebookTitle1;
    TextView facebookTitle2;
    TextView textView5;
    TextView textView16;
    TextView textView18;
    TextView textView19;
    ScrollView scrollViewMain;
    ScrollView secondLayoutMain;
    TextView email_error_txt;
    TextView email_error_sign;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
        // Both checks must pass: a nonzero userId alone is not enough, since bookmark requests
        // dereference the stored user's email.
        if (preferences.getInt("userId", 0) != 0 && new DataHandlerUser().getUser() != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // The return keeps the layout from being set on an activity that is already finishing.
            return;
        }
        setContentView(getLayoutResourceId());
        ButterKnife.bind(this);
        showPassword_on_off.setOnClickListener(v -> {
            // The toggle reads the current transformation: a hidden password becomes plain text,
            // and plain text is hidden again.
            boolean hidden = password.getTransformationMethod() instanceof PasswordTransformationMethod;
            password.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
        });
    }

    /** Shows the sign-in panel. */
    public void loginClick() {
        // Swaps the first panel for the sign-in panel; nothing here swaps them back.
        scrollViewMain.setVisibility(View.GONE);
        secondLayoutMain.setVisibility(View.VISIBLE);
    }

    public void login() {
        send("https://web.example/login");
    }

    public void register() {
        send("https://web.example/register");
    }

    public void forgotPassword1() {
        String mail = email.getText().toString().trim();
        if (mail.isEmpty()) {
            showError("Please enter your email");
            return;
        }
        // Kept before the request, because the OTP screen later sends this value as the account's
        // email.
        Constant.userEmail = mail;
        IResult result = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                if (response.optString("status").equals("true")) {
                    // Only a "true" status opens Change_Password; otherwise the server's message
                    // is shown and the user stays here.
                    startActivity(new Intent(getApplicationContext(), Change_Password.class));
                } else {
                    showError(response.optString("message"));
                }
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                showError("Please check your Internet connection");
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("screenToShow", "1");
        params.put("email", mail);
        params.put("appName", Constant.appName);
        params.put("platform", "android");
        params.put("version", "26");
        new HelperVolley(result, this).postDataVolleyJsonParams_noAUTH("POSTCALL", "https://web.coursehub.example/forgot-password", params);
    }

    public void facebookLogin() {
        facebookSignIn();
    }

    public void facebookLogin1() {
        facebookSignIn();
    }

    private void facebookSignIn() {
        // Only the signed-out case does anything: with a current Facebook token, the tap has no
        // visible effect.
        if (AccessToken.getCurrentAccessToken() == null) {
            new LoginHelper().showToastSimple("Facebook sign-in: not signed in", this);
        }
    }

    /**
     * The error text and its sign are shown together; send hides both again before its next
     * request.
     */
    private void showError(String message) {
        email_error_txt.setText(message);
        email_error_txt.setVisibility(View.VISIBLE);
        email_error_sign.setVisibility(View.VISIBLE);
    }

    /** Posts the typed email and password; on success stores the user and opens home. */
    private void send(String url) {
        String mail = email.getText().toString().trim();
        String pass = password.getText().toString();
        // The email is trimmed but the password is sent exactly as typed.
        if (mail.isEmpty() || pass.isEmpty()) {
            showError("Please enter your email and password");
            return;
        }
        email_error_txt.setVisibility(View.GONE);
        email_error_sign.setVisibility(View.GONE);
        IResult result = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                try {
                    // getBoolean accepts true or the string "true". A missing apiKey, AESKey or
                    // AUTH_TOKEN throws after insertUser but before commit, so userId stays 0 and
                    // the next launch still shows sign-in.
                    if (!response.getBoolean("status")) {
                        showError(response.getString("message"));
                        return;
                    }
                    JSONObject data = response.getJSONObject("user");
                    User user = new User();
                    user.setId(data.getInt("id"));
                    user.setName(data.getString("name"));
                    user.setEmail(data.getString("email"));
                    // Phone is optional: optString gives "" when it is absent, while the other
                    // user fields throw and reach the catch.
                    user.setPhone(data.optString("phone"));
                    user.setCourseId(data.getInt("courseId"));
                    new DataHandlerUser().insertUser(user);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("userId", user.getId());
                    editor.putString(Constant.apiKey, response.getString("apiKey"));
                    editor.putString("AESKey", response.getString("AESKey"));
                    editor.putString(Constant.auth_token, response.getString("AUTH_TOKEN"));
                    editor.putString("userEmail", user.getEmail());
                    editor.remove("newLogin");
                    // commit writes synchronously, so the session is stored before MainActivity
                    // starts and reads it.
                    editor.commit();
                    Intent intent = new Intent(login.this, MainActivity.class);
                    // CLEAR_TASK takes the sign-in screen off the back stack, so Back from home
                    // leaves the app.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    // Any exception, including a malformed reply, ends here with a generic
                    // message, and the typed values are kept for a retry.
                    showError("Something went wrong, please try again");
                }
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                showError("Please check your Internet connection");
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("email", mail);
        params.put("password", pass);
        params.put("appName", Constant.appName);
        params.put("platform", "android");
        params.put("version", "26");
        params.put("uniqueDeviceID", "" + androidId);
        params.put("deviceName", Build.MODEL);
        new HelperVolley(result, this).postDataVolleyJsonParams_noAUTH("POSTCALL", url, params);
    }
}
