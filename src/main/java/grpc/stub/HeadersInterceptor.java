/*
 * Wraps each new call from the next channel so that, when the call is started, its headers first
 * absorb a fixed set of extra headers.
 */
package grpc.stub;

import rpc.CallData;
import rpc.CallHeaders;
import rpc.CallInterceptor;
import rpc.ChannelData;
import rpc.Checks;
import rpc.ForwardingCall;
import rpc.RpcCall;
import rpc.RpcMethod;

public final class HeadersInterceptor implements CallInterceptor {
    public final CallHeaders extraHeaders;

    public HeadersInterceptor(CallHeaders extraHeaders) {
        Checks.checkNotNull(extraHeaders, "extraHeaders");
        this.extraHeaders = extraHeaders;
    }

    @Override
    public final <ReqT, RespT> RpcCall<ReqT, RespT> interceptCall(
            RpcMethod<ReqT, RespT> method, CallData callOptions, ChannelData next) {
        // A new wrapper is made for every call, and the inner class reads extraHeaders from this
        // interceptor instance.
        return new HeadersForwardingCall<>(next.newCall(method, callOptions));
    }

    public final class HeadersForwardingCall<ReqT, RespT>
            extends ForwardingCall.SimpleForwardingCall<ReqT, RespT> {

        public HeadersForwardingCall(RpcCall<ReqT, RespT> delegate) {
            super(delegate);
        }

        @Override
        public final void start(RpcCall.Listener<RespT> responseListener, CallHeaders headers) {
            // The merge runs before delegate.start so the extra headers are part of the call when
            // it starts; merge is called on the caller's own headers object.
            headers.merge(extraHeaders);
            delegate.start(responseListener, headers);
        }
    }
}
