/*
 * Declares an empty class with no fields or methods, so an instance carries only its type.
 */
package net.renvovan.mobileimsdk.protocal.c;

public class PKeepAlive
{
}
