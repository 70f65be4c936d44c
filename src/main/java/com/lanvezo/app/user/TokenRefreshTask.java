package com.lanvezo.app.user;

public class TokenRefreshTask {
}
