/*
 * Declares no members; App uses the Environment in the common package, named in full.
 */
package com.baidu.baidulife;

public final class Environment
{
}
