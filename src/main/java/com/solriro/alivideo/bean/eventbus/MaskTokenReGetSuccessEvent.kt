package com.solriro.alivideo.bean.eventbus

/**
 * A new mask token is set after maskTokenOverdue, so requests refused for the old one can be sent
 * again (VideoManager.setMaskTokenAndNotifyKeepOn).
 */
class MaskTokenReGetSuccessEvent
