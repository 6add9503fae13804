/*
 * Hosts the password change screen. onCreate inflates the layout, stores its progress bar in a
 * static field so other code can reach it, and places a new OTP fragment in the main container.
 */
package com.obvelia.medical.obvelia;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvelia.medical.obvelia.changePassword.changePasswordOTPFragment;

public class  Change_Password extends CommonActivity
{
    /**
     * Static, so it holds the view of the most recently created instance, reassigned on each
     * onCreate.
     */
    public static  ProgressBar progressBar;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_forgot_password;
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        progressBar =findViewById(R.id.progressBar2);


        changePasswordOTPFragment otpFragment=new changePasswordOTPFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace, rather than add, swaps out any fragment already in the container, such as one
        // restored after recreation, so the fragments do not stack.
        fragmentTransaction.replace(R.id.forgot_password_main_container, otpFragment, otpFragment.getClass().getName());
        fragmentTransaction.commit();
    }
}
