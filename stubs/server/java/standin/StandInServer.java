// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in for the bank's backend: an HTTP server on 127.0.0.1 over an in-memory {@link Bank}.
 * Tests: {@code StandInServer s = new StandInServer(0); s.start(); ... s.baseUrl() ... s.stop();}.
 * Manual runs and the app's start command: {@code main} (port 8089 or args[0]).
 */
public final class StandInServer {

    /** One entry per area of the app; an area adds its endpoints by adding its class here. */
    static final List<Routes> AREAS = List.of(
            new PreLoginRoutes(),
            new LoginRoutes(),
            new SmartAppRoutes(),
            new RegistrationRoutes(),
            new AccountTransferRoutes(),
            new BillCardChequeRoutes(),
            new LoanRoutes(),
            new EkycRoutes()
    );

    public static final int DEFAULT_PORT = 8089;

    private final int port;
    private final Bank bank;
    private final Router router;
    private HttpServer server;
    private ExecutorService executor;

    /** A server over freshly seeded data; port 0 takes any free port. */
    public StandInServer(int port) {
        this(port, Bank.seeded());
    }

    public StandInServer(int port, Bank bank) {
        this.port = port;
        this.bank = bank;
        this.router = new Router(bank);
        for (Routes area : AREAS) {
            area.register(router);
        }
    }

    public Bank bank() {
        return bank;
    }

    public Router router() {
        return router;
    }

    public synchronized StandInServer start() throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", router::dispatch);
        server.start();
        bank.setBaseUrl(baseUrl());
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The port the server listens on (the chosen one when started with port 0). */
    public synchronized int port() {
        return server == null ? port : server.getAddress().getPort();
    }

    /** E.g. "http://127.0.0.1:8089/" (ends in "/", as Retrofit's base URL must). */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + "/";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = new StandInServer(port).start();
        System.out.println("[stand-in] bank backend at " + server.baseUrl());
        for (Customer c : server.bank().customers()) {
            if (!c.userId.isEmpty()) {
                System.out.println("[stand-in] user " + c.userId + " / " + c.password + "  (" + c.name + ")");
            }
        }
        System.out.println("[stand-in] OTPs are printed here when sent. Ctrl-C stops.");
        Thread.currentThread().join();
    }
}
