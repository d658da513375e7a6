/*
 * Empty class with no fields or methods; it holds no behavior.
 */
package app.bridge;

public class GuideStub {}
