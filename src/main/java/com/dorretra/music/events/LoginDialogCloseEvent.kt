package com.dorretra.music.events

/**
 * 登录弹框关闭事件
 */
class LoginDialogCloseEvent
