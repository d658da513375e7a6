/*
 * API controller that reports the name passed to its constructor as its API name, separately from
 * methodName, and runs the base class's default execution.
 */
package app.bridge;

import app.host.base.ApiControllerBase;

public class NamedTask extends ApiControllerBase {
    public final String name;

    public NamedTask(String name, String methodName, int i, ErrorCallback errorCallback) {
        super(methodName, i, errorCallback);
        this.name = name;
    }

    @Override
    public String getApiName() {
        return name;
    }

    @Override
    public void execute() {
        executeDefault();
    }
}
