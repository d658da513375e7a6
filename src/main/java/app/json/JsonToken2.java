package app.json;

/**
 * 标记 JSON 解析器当前所处的位置
 */
public enum JsonToken2 {

    /**
     * 数组的开始 {@code [}
     */
    BEGIN_ARRAY,

    /**
     * 数组的结束 {@code ]}
     */
    END_ARRAY,

    /**
     * 对象的开始 {@code {}
     */
    BEGIN_OBJECT,

    /**
     * 对象的结束 {@code }}
     */
    END_OBJECT,

    /**
     * 名称 {@code name}
     */
    NAME,

    /**
     * 字符串
     */
    STRING,

    /**
     * 数字
     */
    NUMBER,

    /**
     * 布尔值
     */
    BOOLEAN,

    /**
     * 空值 {@code null}
     */
    NULL,

    /**
     * 文档结束
     */
    END_DOCUMENT,
}
