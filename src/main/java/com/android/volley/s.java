/*
 * A VolleyError subclass that declares no members of its own.
 */
package com.android.volley;

public class s extends VolleyError
{
}
