/*
 * Declares an abstract, empty base type that fixes TypedBase's type parameter to Object.
 */
package app.lightapp.url;

import app.core.common.base.generic.TypedBase;

public abstract class LightappParserBase extends TypedBase<Object> {
}
