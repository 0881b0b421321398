/*
 * Stand-in for the share SDK's menu style (com.baidu.cloudsdk.social.share.ShareStyle); the
 * stand-in menu has one look.
 */
package com.baidu.cloudsdk.social.share;

public class ShareStyle {
}
