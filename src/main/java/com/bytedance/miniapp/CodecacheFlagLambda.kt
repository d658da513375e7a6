/*
 * Supplies the codecache switch: reads the boolean setting under Provider.TT_TMA_CODECACHE and
 * PanelViews.ENABLE through the application context, passing false.
 */
package com.bytedance.miniapp

import com.tt.miniapphost.AppbrandContext

import kotlin.jvm.internal.Lambda

import app.bridge.ConfigReader

object CodecacheFlagLambda : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val instance = AppbrandContext.getInst()
        return ConfigReader.readBoolean(instance.applicationContext, false, Provider.TT_TMA_CODECACHE, Provider.PanelViews.ENABLE)
    }
}
