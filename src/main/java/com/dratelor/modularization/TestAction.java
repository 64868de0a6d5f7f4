/*
 * Synchronous test action that returns code 0 with message "success". Its data is a fixed greeting
 * followed by the values of parameters "1" and "2", each skipped when null or empty.
 */
package com.dratelor.modularization;

import android.content.Context;
import android.text.TextUtils;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

public class TestAction extends MaAction {
    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> param) {
        String result = "";
        if (!TextUtils.isEmpty(param.get("1"))) {
            result += param.get("1");
        }
        if (!TextUtils.isEmpty(param.get("2"))) {
            result += param.get("2");
        }
        MaActionResult.Builder builder = new MaActionResult.Builder()
                .code(0)
                .msg("success")
                .object(null)
                .data("Hi, I'm customer. <<<" + result);
        return builder.build();
    }

    @Override
    public boolean isAsync(Context context, HashMap<String, String> param) {
        return false;
    }
}
