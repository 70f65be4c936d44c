/*
 * Declares an empty public class in the host package, with no members.
 */
package com.lanvezo.app.host;

public class Dmeo {
}
