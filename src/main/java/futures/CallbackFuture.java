/*
 * A TaskFuture that can carry a ResultCallback; the field starts null.
 */
package futures;

import app.tasks.TaskFuture;
import callbacks.ResultCallback;

public class CallbackFuture
extends TaskFuture {
    public ResultCallback callback;
}
