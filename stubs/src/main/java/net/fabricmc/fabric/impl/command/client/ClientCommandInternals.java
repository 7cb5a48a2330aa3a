// Stand-in for Fabric API's client command internals: runs a typed command line against the
// registered commands; feedback and errors go to the chat HUD.
package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class ClientCommandInternals {
    private static CommandDispatcher<FabricClientCommandSource> activeDispatcher;

    private static final FabricClientCommandSource source = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            getClient().field_1705.method_1743().method_1812(message);
        }

        @Override
        public void sendError(class_2561 message) {
            getClient().field_1705.method_1743().method_1812(message.method_27692(class_124.field_1061));
        }

        @Override
        public class_310 getClient() {
            return class_310.method_1551();
        }
    };

    private ClientCommandInternals() {
    }

    public static void setActiveDispatcher(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        activeDispatcher = dispatcher;
    }

    /** Runs a command line typed without its leading slash; false when it was refused. */
    public static boolean executeCommand(String command) {
        try {
            activeDispatcher.execute(command, source);
            return true;
        } catch (CommandSyntaxException e) {
            source.sendError(class_2561.method_43470(e.getMessage()));
            return false;
        }
    }
}
