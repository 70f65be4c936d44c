/*
 * Android instrumentation test that builds a DeviceUtil on the context from
 * BesApplication.getInstance() and runs one synchronizeImei pass; test4 asserts nothing, so it
 * fails only if that call throws.
 */
package com.lanvezo.app.test;

import android.content.Context;
import android.test.AndroidTestCase;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.token.DeviceUtil;

public class TestTokenTool extends AndroidTestCase {
    private static final String TAG="TestTokenTool";
    private DeviceUtil util;
    private Context context;
    @Override
    public void setUp() throws Exception {
        super.setUp();        
        context=BesApplication.getInstance();
        util=new DeviceUtil(context);
    }
    
    
    
    @Override
    public void tearDown() throws Exception {
        super.tearDown();
    }
    
    public void test4()
    {
        util.synchronizeImei();
    }
    
}
