package com.lanvezo.app.pluginhome;

/**
 * Adds no members; subclasses get all behaviour from bestv.commonlibs.BaseActivity.
 */
public abstract class BaseActivity extends bestv.commonlibs.BaseActivity {


}
