package com.solriro.alivideo.bean.eventbus

/**
 * The host has bound an uploaded video to its item (VideoManager.notifyBindSuccess).
 */
class BindSuccessEvent
