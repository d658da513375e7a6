/*
 * Carries a result type plus an optional JSON stat object, with a debug toString.
 */
package app.bridge;

import com.bytedance.miniapp.ResultType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class StatFileResult extends BaseResult {
  @Nullable
  public JSONObject stat;

  /**
   * Chains to the type-only constructor, then sets stat. The one-argument form leaves stat null.
   */
  public StatFileResult(@NotNull ResultType type, @NotNull JSONObject stat) {
    this(type);
    this.stat = stat;
  }

  public StatFileResult(@NotNull ResultType type) {
    super(type);
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    // The printed label reads StatFileEntity.Result rather than this class name, e.g.
    // StatFileEntity.Result(type=…, stat=null).
    stringBuilder.append("StatFileEntity.Result(type=");
    stringBuilder.append(this.type);
    stringBuilder.append(", stat=");
    stringBuilder.append(this.stat);
    stringBuilder.append(')');
    return stringBuilder.toString();
  }

  @Nullable
  public final JSONObject getStat() {
    return this.stat;
  }
}
