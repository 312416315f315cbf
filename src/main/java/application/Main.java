/*
 * JavaFX entry point: start fills the stage with a scene loaded from the /views/Main.fxml layout,
 * titles it and shows it.
 */
package application;

import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Starts the program: opens the main window.
 */
public class Main extends Application {

    @Override
    public void start(Stage stage) throws IOException {
        stage.setTitle("Soccer");
        stage.setScene(new Scene(FXMLLoader.load(Main.class.getResource("/views/Main.fxml"))));
        stage.show();
    }

    public static void main(String[] args) {
        // launch starts the JavaFX runtime, which creates this class and calls start on its
        // application thread.
        launch(args);
    }
}
