package support;

import application.Main;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.TabPane;
import javafx.stage.Stage;

/**
 * Runs the program's window on the JavaFX thread (under Xvfb in CI) for the tests.
 */
public final class Fx {

    static {
        Platform.setImplicitExit(false);
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // started by an earlier test class
        }
    }

    private Fx() {
    }

    /** Runs work on the JavaFX thread and returns its result, throwing what it threw. */
    public static <T> T call(Callable<T> work) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        }
    }

    /** Opens the main window as Main does. */
    public static Scene openMainWindow() throws Exception {
        return call(() -> {
            Stage stage = new Stage();
            new Main().start(stage);
            return stage.getScene();
        });
    }

    /** The control of that fx:id in the main window, or in the tab of that text. */
    @SuppressWarnings("unchecked")
    public static <T extends Node> T find(Scene scene, String tab, String id) {
        Node root = scene.getRoot();
        if (tab != null) {
            TabPane tabs = (TabPane) root.lookup(".tab-pane");
            root = tabs.getTabs().stream().filter(t -> t.getText().equals(tab)).findFirst().get().getContent();
        }
        return (T) root.lookup("#" + id);
    }
}
