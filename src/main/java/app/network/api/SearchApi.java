package app.network.api;

import java.util.List;

import ub220.ud018.ub46c_2;
import ub220.ud018.ud264_2;

import ud4b0.ucdcc.uc6e8;

public interface SearchApi {
    /**
     * Every call sends all four query parameters. SearchService fixes every one except wd.
     */
    @ud264_2("su")
    uc6e8<List<Object>> search(@ub46c_2("from") String from, @ub46c_2("wd") String wd,
                                @ub46c_2("ie") String ie, @ub46c_2("action") String action);
}
