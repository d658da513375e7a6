/*
 * Holds the launch and identity data of a mini app. Subclasses supply most values through abstract
 * members, while this base keeps the meta info and scheme entity and derives a few defaults.
 * toJSON reads the abstract members plus the derived icon and ad array, so it needs a fully built
 * subclass to work.
 */
package com.bytedance.miniapp

import app.core.base.runtime.feature.meta.manager.MetaPlaceholder as MetaInfo
import com.tt.miniapphost.entity.MicroSchemaEntity
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class AppInfo {

    companion object {
        const val TAG = "AppInfo"
    }

    @JvmField
    var metaInfo : MetaInfo? = null
    var schemeInfo : MicroSchemaEntity? = null

    // UUID前6位拼接当前时间戳
    private val mUniqueId by lazy {
        // Built once per instance on first access, so the same string comes back afterwards: six
        // UUID characters followed by the current epoch milliseconds.
        StringBuilder().apply {
            append(UUID.randomUUID().toString().substring(0, 6))
            append(System.currentTimeMillis())
        }.toString()
    }

    @JvmField
    var notRecordRecentUseApps : Boolean = false

    @Deprecated("临时使用", ReplaceWith("true"))
    fun isLynxApp(): Boolean {
        // Compares the abstract type with 9, so the answer depends entirely on the subclass.
        return type == 9
    }

    abstract val state: Int

    abstract val appId: String?

    abstract val appUrls: JSONArray?

    abstract val appName: String

    open fun getAppIcon() : String {
        // Reads the "icon" entry from the scheme's extra info and falls back to an empty string
        // when schemeInfo, its extra info or the key is null, so the result is never null.
        return schemeInfo?.extraInfo()?.get("icon")?.toString() ?: ""
    }


    abstract val type: Int

    /**
     * Defaults to the decimal form of type; for example, a type of 9 gives "9".
     */
    open val techType: String
        get() = type.toString()

    /**
     * Builds a new empty array on each read unless a subclass overrides it.
     */
    open val adArray: JSONArray
        get() = JSONArray()

    abstract val versionCode: Long

    abstract val privacyPolicyUrl: String?

    abstract val version: String

    abstract val shareTicket: String

    fun getMetaInfo(): MetaInfo? {
        return null
    }

    fun setMetaInfo(metaInfo: MetaInfo?) {
        // Writes the same field that updateDataFromMeta writes.
        this.metaInfo = metaInfo
    }

    fun updateDataFromMeta(metaInfo: MetaInfo) {
        this.metaInfo = metaInfo
    }

    /**
     * Nullable values such as appId or defaultUrl are passed to JSONObject.put, which removes the
     * key for a null value instead of storing null. On a JSONException the stack trace is printed
     * and the object filled so far is returned.
     */
    open fun toJSON(): JSONObject {
        val entity = JSONObject()
        try {
            entity.put("appId", appId)
            entity.put("appName", appName)
            entity.put("appIcon", getAppIcon())
            entity.put("privacyPolicyUrl", privacyPolicyUrl)
            entity.put("type", type)
            entity.put("appUrls", appUrls)
            entity.put("bdpLog", bdpLog)
            entity.put("version", version)
            entity.put("versionState", versionState)
            entity.put("versionCode", versionCode)
            entity.put("versionType", versionType)
            entity.put("launchFrom", launchFrom)
            entity.put("location", location)
            entity.put("bizLocation", bizLocation)
            entity.put("session", session)
            entity.put("adArray", adArray)
            entity.put("adParams", adParams)
            entity.put("ttId", ttId)
            entity.put("shareTicket", shareTicket)
            entity.put("shareLevel", shareLevel)
            entity.put("scene", scene)
            entity.put("subScene", subScene)
            entity.put("adSiteVersionFromMeta", adSiteVersionFromMeta)
            entity.put("domains", domains)
            entity.put("defaultUrl", defaultUrl)
            entity.put("authPass", authPass)
            // The key is written as "roomId" but the value comes from roomid.
            entity.put("roomId", roomid)
            entity.put("session", session)
            entity.put("md5", md5)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return entity
    }


    abstract val gtoken: String?

    abstract val roomid: String


    abstract val session: String

    abstract val shareLevel: Int

    abstract val location: String

    abstract val bizLocation: String

    abstract val subScene: String

    abstract val scene: String

    abstract val ttId: String

    abstract val ttBlackCode: String

    abstract val ttSafeCode: String

    abstract val launchFrom: String

    abstract val launchType: String

    abstract val pkgCompressType: String?

    abstract val isLandScape: Boolean

    abstract fun getIsOpenLocation(): Int

    abstract val isNotRecordRecentUseApps: Boolean

    /**
     * Always null; it is separate from the abstract ttId that toJSON writes.
     */
    val ttid: String?
        get() = null

    abstract val innertype: Int

    abstract val authPass: Int

    abstract val isPreviewVersion: Boolean

    abstract fun getGetFromType() : Int

    abstract fun getExtJson() : String?

    abstract fun getEncryptextra(): String?


    abstract val switchBitmap: Int

    abstract val needUpdateSettings: Int

    abstract val adParams: JSONObject

    abstract val adSiteVersionFromMeta: String?

    abstract fun getUniqueId() : String

    /**
     * md5 is the last value written into toJSON's object.
     */
    abstract val md5: String

    /**
     * Neither token nor gtoken is written by toJSON.
     */
    abstract val token: String?

    abstract val loadingBg: String

    abstract val domains: String

    abstract val defaultUrl: String?

    abstract fun getLeastVersionCode(): Long

    abstract fun getMinJssdk(): String?

    abstract val extConfigInfoJson: JSONObject?

    abstract val isGame: Boolean

    abstract val bdpLog: String

    abstract val versionState: Int

    abstract val versionType: String

    abstract val timelineServerUrl: String?

    abstract val icon: String

    abstract val isAudit: Boolean

    abstract val isLocalTest: Boolean
}
