package com.whyd.zyxy.entity

/** The video that CurrentVideo keeps. */
class SimpleVideoBean
