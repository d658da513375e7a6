/*
 * Maps strings to values through an ordered list of prefix rules. match tries the rules in the
 * order they were added and returns the first matching rule's value, or null when none matches.
 */
package app.bridge;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class PrefixRuleMap<T> {

  public final ArrayList<PrefixRule> rules = new ArrayList<>();

  @Nullable
  public T match(String input) {
    for(int i = 0, len = rules.size(); i < len; ++ i) {
      PrefixRule rule = rules.get(i);
      if(rule.matches(input)) return rule.getValue();
    }
    return null;
  }

  public void addRule(String expression, T value) {
    rules.add(new PrefixRule(expression, value));
  }

  /**
   * A rule matches its exact text, or any text starting with it when it ends with a single '*'.
   */
  @SuppressLint("BadMethodUse-java.lang.String.length")
  public class PrefixRule {
    public final boolean wildcard;
    public final String prefix;
    public final T value;

    public PrefixRule(String expr, T val) {
      // A trailing '*' is stripped and marks the rule as a wildcard, so "api.*" gives the prefix
      // "api.".
      if(expr.endsWith("*")) {
        wildcard = true;
        prefix = expr.substring(0, expr.length() - 1);
      } else {
        wildcard = false;
        prefix = expr;
      }
      // Any other '*' is rejected; "a*b*" leaves "a*b" and throws.
      if(prefix.contains("*")) {
        throw new IllegalArgumentException(
          "Multiple wildcards present in rule expression " + expr);
      }
      value = val;
    }

    public T getValue() { return value; }

    public boolean matches(String input) {
      // Exact rules need equal length, so "api.get" matches only "api.get". The wildcard "api.*"
      // matches "api.get" and also "api." itself, and "*" matches every input.
      return input.startsWith(prefix)
             && (wildcard || input.length() == prefix.length());
    }
  }
}
