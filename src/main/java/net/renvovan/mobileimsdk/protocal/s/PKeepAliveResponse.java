/*
 * Declares another empty class with no fields or methods; an instance carries only its type.
 */
package net.renvovan.mobileimsdk.protocal.s;

public class PKeepAliveResponse
{
}
