package com.lanvezo.app.pluginhome;

/**
 * Adds no members; subclasses get all behaviour from bestv.BaseActivity.
 */
public abstract class BaseActivity extends bestv.BaseActivity {


}
