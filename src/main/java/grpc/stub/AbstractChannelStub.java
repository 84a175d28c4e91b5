/*
 * Holds the channel and call options shared by stub subclasses; the channel is checked non-null
 * first, while call options are stored unchecked.
 */
package grpc.stub;

import rpc.CallData;
import rpc.ChannelData;
import rpc.Checks;

public abstract class AbstractChannelStub<S extends AbstractChannelStub<S>> {
    public final ChannelData channel;

    public final CallData callOptions;

    public AbstractChannelStub(ChannelData channel, CallData callOptions) {
        Checks.checkNotNull(channel, "channel");
        this.channel = channel;
        this.callOptions = callOptions;
    }
}
