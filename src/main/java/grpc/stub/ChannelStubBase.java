/*
 * Adds no behaviour of its own; it only forwards the channel and call options to
 * AbstractChannelStub's constructor.
 */
package grpc.stub;

import rpc.CallData;
import rpc.ChannelData;

public abstract class ChannelStubBase<S extends ChannelStubBase<S>>
        extends AbstractChannelStub<S> {

    public ChannelStubBase(ChannelData channel, CallData callOptions) {
        super(channel, callOptions);
    }
}
