/*
 * Declares an empty public class with no fields or methods.
 */
package com.welvevan.baoxiaoxiyou.miridor;

public class WeiShareUtils
{
}
