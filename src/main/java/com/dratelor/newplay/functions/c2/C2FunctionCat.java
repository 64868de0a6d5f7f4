/*
 * Supplies the BaseFunctionC2 hooks with a layout id of 0 and empty after-create callbacks, adding
 * no behaviour of its own.
 */
package com.dratelor.newplay.functions.c2;

import android.os.Bundle;

import com.dratelor.newplay.functions.base.BaseFunctionC2;

public class C2FunctionCat extends BaseFunctionC2 {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void afterCreateView(){

    }
}
