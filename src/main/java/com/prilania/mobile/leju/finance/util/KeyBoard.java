/*
 * Hides or shows the soft keyboard through InputMethodManager. The first three methods share one
 * static manager, looked up from whichever context is passed first; hideKeyboard looks the manager
 * up fresh from the view's context.
 */
package com.prilania.mobile.leju.finance.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoard {

    private static InputMethodManager imm;

    /**
     * 关闭软键盘
     */
    public static void demissKeyBoard(Context context, EditText editText){
        if(imm == null){
            imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
        // Clearing focus after hiding means the field no longer holds focus once the keyboard is
        // gone.
        editText.clearFocus();
    }

    public static void demissKeyBoard(Context context, IBinder iBinder){
        if(imm == null){
            imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Skips the hide call when the input method is not active.
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(iBinder,0);
        }
    }

    /**
     * 打开软键盘
     */
    public static void showKeyBoard(Context context, EditText editText){
        if(imm == null){
            imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // toggleSoftInput flips the current state, so a keyboard that is already showing gets
        // hidden rather than kept.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }
}
