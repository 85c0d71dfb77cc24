/*
 * Groups the single-method callback interfaces that the callback classes build on. BaseCallback
 * implements the three failure listeners, ResultCallback takes an ApiStatus through ValueListener
 * and typed data through SuccessListener, and the Bi to Penta interfaces carry two to five values
 * in one call.
 */
package com.galriria.yimei.mei.model.callback;

public interface Callbacks {

    /**
     * ActionCallback, VoidCallback and VoidListener declare the same no-argument run, so they
     * differ only by type name.
     */
    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface ActionCallback {

        public void run();
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface VoidCallback {

        public void run();
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface VoidListener {

        public void run();
    }

    /**
     * The five one-value interfaces from here through ValueCallback all declare the same
     * accept(A). ResultCallback uses ValueListener to receive the ApiStatus.
     */
    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface ValueHandler<A> {

        public void accept(A p1);
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface ValueAction<A> {

        public void accept(A p1);
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface ValueListener<A> {

        public void accept(A p1);
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface ValueReceiver<A> {

        public void accept(A p1);
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface ValueCallback<A> {

        public void accept(A p1);
    }

    /**
     * BiCallback through PentaCallback take two to five values. The matching data callback classes
     * nest, and each level adds one wider accept.
     */
    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface BiCallback<A, B> {

        public void accept(A p1, B p2);
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface TriCallback<A, B, C> {

        public void accept(A p1, B p2, C p3);
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface QuadCallback<A, B, C, D> {

        public void accept(A p1, B p2, C p3, D p4);
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface PentaCallback<A, B, C, D, E> {

        public void accept(A p1, B p2, C p3, D p4, E p5);
    }

    /**
     * Carries the parsed result. JsonCallback fixes A to JsonElement.
     */
    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface SuccessListener<A> {

        public void onSuccess(A result);
    }

    /**
     * These last three listeners report failures without any payload.
     */
    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface ServerErrorListener {

        public void onServerError();
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface NetworkErrorListener {

        public void onNetworkError();
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
	public static interface NetworkOffListener {

        public void onNetworkOff();
    }

}
