/*
 * Robolectric test of the forgot-password flow. From login, the email is entered and forgot
 * password opens Change_Password. An SMS fed straight to IncomingSms fills the OTP field. A code
 * the backend doesn't accept shows Wrong OTP, while the backend's own OTP finishes the screen and
 * stores the new password.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvelia.backend.Backend;
import com.obvelia.medical.obvelia.fragments.adapters.IncomingSms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Host.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** An SMS-DELIVER PDU from +9112345 with the text in the GSM 7-bit alphabet. */
    private static byte[] smsPdu(String text) {
        // A fixed header in hex, followed by a one-byte count of characters (not bytes) and then
        // the packed text.
        StringBuilder hex = new StringBuilder("00040791214365F5000052217121000000");
        hex.append(String.format("%02X", text.length()));
        int bits = 0;
        int value = 0;
        for (char c : text.toCharArray()) {
            // Each character's low 7 bits go above the bits still pending, and each full byte is
            // emitted low end first. Example: "00" (0x30, 0x30) gives value 0x1830 after the
            // second character. That emits 0x30 and keeps 0x18 with 6 bits, which the leftover
            // step emits, so the bytes are 30 18.
            value |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                hex.append(String.format("%02X", value & 0xFF));
                value >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            hex.append(String.format("%02X", value & 0xFF));
        }
        // Turns each pair of hex digits into one byte.
        byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return pdu;
    }

    @Test
    public void theSmsOtpAndNewPasswordChangeThePassword() throws Exception {
        login start = Host.open(login.class, new Intent(Host.app(), login.class));
        Host.click(start, R.id.login_signIn);
        ((EditText) start.findViewById(R.id.login_editText)).setText("ravi@example.com");
        Host.click(start, R.id.login_forgot_password);
        assertTrue(Host.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null, 10_000));
        Change_Password screen = (Change_Password) Host.openNext();

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // Shaped like a platform SMS broadcast: pdus holds the raw PDUs and format names 3GPP.
        sms.putExtra("pdus", new Object[]{smsPdu("000000 is your OTP")});
        sms.putExtra("format", "3gpp");
        // The receiver is called directly rather than through a broadcast.
        new IncomingSms().onReceive(Host.app(), sms);
        Host.idleUntil(() -> false, 100);
        EditText otp = screen.findViewById(R.id.otp);
        assertEquals("000000", otp.getText().toString());

        ((EditText) screen.findViewById(R.id.new_password)).setText("newpass99");
        screen.findViewById(R.id.submit).performClick();
        TextView message = screen.findViewById(R.id.message);
        assertTrue(Host.idleUntil(() -> message.getText().length() > 0, 10_000));
        assertEquals("Wrong OTP", message.getText().toString());

        otp.setText(backend.otp("ravi@example.com"));
        screen.findViewById(R.id.submit).performClick();
        assertTrue(Host.idleUntil(screen::isFinishing, 10_000));
        assertEquals("newpass99", backend.account("ravi@example.com").getString("password"));
    }
}
