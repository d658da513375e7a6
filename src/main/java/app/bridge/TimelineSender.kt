/*
 * Buffers timeline points and raw strings and sends them on one Looper thread, with all queue
 * access going through handleMessage. Points pile up in stashPointList and are sent as one
 * JSONArray once isThreshold() says so or a MSG_FLUSH arrives. Raw strings are sent one by one
 * right after being queued. Subclasses decide readiness, tracing, threshold and the actual
 * transport.
 */
package app.bridge

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.base.BaseComponent
import com.tt.miniapphost.AppBrandLogger
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray

/**
 * 延迟消息批量发送。
 * 这里处理异步部分，用的是一个Handler来处理
 */
abstract class TimelineSender(val mAppContext: BaseComponent, val looper: Looper) : Handler.Callback {

    val uniqueId: String = mAppContext.uuid

    val groupIndex = AtomicInteger(0)

    /** 发送队列，需要使用[handler]线程保护 */
    val stashPointList = LinkedList<TimelinePoint>()
    /** raw 发送队列，需要使用[handler]线程保护 */
    private val stashRawList = LinkedList<String>()

    /** 所有判断，必须使用[Handler]线程内进行 */
    private val handler = Handler(looper, this)

    /** 发送并清空队列 */
    private fun flushStashPoints() {
        // With tracing off, the queue is kept as is, so points wait for a later flush or
        // MSG_CLEAR.
        if (!isEnableTrace()) {
            return
        }
        if (stashPointList.isEmpty()) {
            return
        }
        val jsonArray = JSONArray()
        stashPointList.forEach {
            jsonArray.put(it.toJson())
        }
        // The list is emptied before realSendData, so if that call throws, the batch is not kept
        // for a later send.
        stashPointList.clear()
        realSendData(jsonArray)
    }

    /** 逐条发送 raw 队列，然后清空 */
    private fun flushStashRaw() {
        if (!isEnableTrace()) {
            return
        }
        stashRawList.forEach {
            realSendData(it)
        }
        stashRawList.clear()
    }

    companion object {
        /**
         * Each constant below takes the next counter value in declaration order, giving
         * MSG_ADD_POINT=0, MSG_FLUSH=1, MSG_ADD_RAW_AND_FLUSH=2 and MSG_CLEAR=3, so reordering
         * them renumbers the messages.
         */
        @JvmStatic
        var messageIndex = 0

        /**
         * 添加point, 触发达到数量后发送。
         */
        @JvmField
        val MSG_ADD_POINT: Int = messageIndex++

        /**
         * 主动发送，忽略检查规则直接发送。
         */
        @JvmField
        val MSG_FLUSH: Int = messageIndex++

        /**
         * 添加raw ,并且发送.
         */
        @JvmField
        val MSG_ADD_RAW_AND_FLUSH: Int = messageIndex++

        /**
         * 删除
         */
        @JvmField
        val MSG_CLEAR: Int = messageIndex++
    }

    /**
     * Always returns true, so the Handler treats every message as consumed, unknown ones included.
     */
    override fun handleMessage(msg: Message): Boolean {
        var sendData = false
        when (msg.what) {
            MSG_FLUSH -> {
                AppBrandLogger.d(javaClass.name, "MSG_FLUSH")
                flushStashRaw()
                sendData = true
            }
            MSG_ADD_POINT -> {
                // When not ready, the point is dropped rather than queued, and the threshold check
                // is skipped.
                if (isReadySend()) {
                    stashPointList.add(msg.obj as TimelinePoint)
                } else {
                    return true
                }

            }

            MSG_ADD_RAW_AND_FLUSH -> {
                if (!isReadySend()) {
                    return true
                }
                AppBrandLogger.d(javaClass.name, "MSG_ADD_RAW_AND_FLUSH")
                stashRawList.add(msg.obj as String)
                flushStashRaw()
                return true
            }
            MSG_CLEAR -> {
                stashRawList.clear()
                stashPointList.clear()
                AppBrandLogger.d(javaClass.name, "clear")
                return true
            }
            else -> return true
        }

        // 主动发送时不检查阈值
        if (sendData || isThreshold()) {
            flushStashPoints()
        }
        return true
    }

    /**
     * Checked after each accepted point to decide whether the stashed batch goes out.
     */
    abstract fun isThreshold(): Boolean

    abstract fun isReadySend(): Boolean

    abstract fun isEnableTrace(): Boolean

    abstract fun realSendData(ja: JSONArray)

    abstract fun realSendData(content: String)
}
