package app.reader.novel.framework.ubc;

import com.baidu.ubc.Flow;

/** A timed statistics flow of the novel pages. */
public class UbcFlow extends Flow {
    public UbcFlow(String id) {
        super(id);
    }
}
