/*
 * Completes a password change. submit checks that an OTP and a new password were typed, posts them
 * with the email held in Constant.userEmail, and finishes the activity when the server answers
 * with status "true". The receiver copies the "message" extra of each local "otp" broadcast into
 * the OTP field. It is registered in onCreateView and removed in onDestroyView, so it only fills
 * the field while the view exists. Progress uses Change_Password's static progressBar, which must
 * be set before submit runs.
 */
package com.obvelia.medical.obvelia.changePassword;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.obvelia.medical.obvelia.Change_Password;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The OTP sent for Constant.userEmail and the new password go to the server. An SMS's OTP arrives
 * as the local "otp" broadcast and fills the OTP field.
 */
public class changePasswordOTPFragment extends Fragment {
    EditText otp;
    EditText newPassword;
    TextView message;

    private final BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            otp.setText(intent.getStringExtra("message"));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password_otp, container, false);
        otp = view.findViewById(R.id.otp);
        newPassword = view.findViewById(R.id.new_password);
        message = view.findViewById(R.id.message);
        view.findViewById(R.id.submit).setOnClickListener(v -> submit());
        // Registered once per view and removed with it, so a recreated view never holds two
        // receivers.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(otpReceiver, new IntentFilter("otp"));
        return view;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(otpReceiver);
        super.onDestroyView();
    }

    void submit() {
        // The OTP is trimmed but the password is not, so spaces count as password characters, and
        // a password of only spaces passes this check.
        if (otp.getText().toString().trim().isEmpty() || newPassword.getText().toString().isEmpty()) {
            message.setText("Please enter the OTP and the new password");
            return;
        }
        Change_Password.progressBar.setVisibility(View.VISIBLE);
        IResult result = new IResult() {
            @Override
            public void notifySuccess(JSONObject response) {
                Change_Password.progressBar.setVisibility(View.GONE);
                message.setText(response.optString("message"));
                // optString turns a JSON boolean true into "true" as well, while a missing status
                // gives "" and keeps the screen open. getActivity is checked because the reply can
                // arrive after the fragment has detached.
                if (response.optString("status").equals("true") && getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                Change_Password.progressBar.setVisibility(View.GONE);
                // Any network or server error leaves the typed values in place, so the user can
                // submit again.
                message.setText("Please check your Internet connection");
            }
        };
        Map<String, String> params = new HashMap<>();
        // login's forgot-password step sets this before it opens Change_Password.
        params.put("email", Constant.userEmail);
        params.put("otp", otp.getText().toString().trim());
        params.put("password", newPassword.getText().toString());
        params.put("appName", Constant.appName);
        params.put("platform", "android");
        new HelperVolley(result, requireContext()).postDataVolleyJsonParams_noAUTH("POSTCALL", "https://web.coursehub.example/change-password", params);
    }
}
