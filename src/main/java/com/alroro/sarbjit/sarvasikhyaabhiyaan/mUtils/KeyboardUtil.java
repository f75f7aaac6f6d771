package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.util.Patterns;

public class KeyboardUtil {

    /**
     * Checks the e-mail format only; callers trim and check the length themselves.
     */
    public static boolean isValidEmail(String email) {
        return email != null && !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
