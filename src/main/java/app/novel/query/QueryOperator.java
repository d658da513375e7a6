/*
 * Lists the comparisons a query condition can use, from equality to null checks.
 */
package app.novel.query;

public enum QueryOperator {
  EQUAL,
  NOTEQUAL,
  GREAT,
  GREATEQUAL,
  LESS,
  LESSEQUAL,
  BETWEEN,
  NOT_BETWEEN,
  IN,
  NOT_IN,
  LIKE,
  NOT_LIKE,
  IS_NULL,
  IS_NOT_NULL
}
