package app.rx;

import ud4b0.ucdcc.q.ub23c_2;
import ud4b0.ucdcc.ub6d4;
import ud4b0.ucdcc.ubb50;
import ud4b0.ucdcc.uc6e8;

public class SchedulerTransformer<T> implements ubb50<T, T> {

  @Override
  public ub6d4<T> apply(uc6e8<T> upstream) {
    return upstream.퉈(ub23c_2.눼()).퉤(ub23c_2.눼())
        .췌(ud4b0.ucdcc.e.uc250.ucdcc_2.췌());
  }

}
