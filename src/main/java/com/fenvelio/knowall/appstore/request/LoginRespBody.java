package com.fenvelio.knowall.appstore.request;

import java.io.Serializable;

/** Body of the session answer; the session id itself travels in the answer's head. */
public class LoginRespBody implements Serializable {
}
