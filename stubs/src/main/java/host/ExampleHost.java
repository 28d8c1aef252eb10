// Stand-in for the game client's host: starts the plug-in as the client does and runs game ticks on a scene.
package host;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.bandos.SquireBandos;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

public class ExampleHost {

    // Builds the injector as the client does, starts the plug-in and registers it for events
    public static Injector start(Client client, ConfigManager configManager) throws Exception {
        Static.setClient(client);
        SquireBandos plugin = new SquireBandos();
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(new EventBus());
            binder.bind(OverlayManager.class).toInstance(new OverlayManager());
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(SquireBandos.class).toInstance(plugin);
            binder.install(plugin);
        });
        plugin.startUp();
        injector.getInstance(EventBus.class).register(plugin);
        return injector;
    }

    public static void tick(Injector injector) {
        Client client = injector.getInstance(Client.class);
        // The harness raises the tick count itself before posting GameTick, so handlers read the
        // new count; in the client the game advances it, not the host.
        client.setTickCount(client.getTickCount() + 1);
        injector.getInstance(EventBus.class).post(new GameTick());
    }

    public static void main(String[] args) throws Exception {
        // The boss room is region 11347 on plane 2: region-local (x, y) is world (2816 + x, 5312 + y)
        Client client = new Client();
        Player me = new Player("Squire", new WorldPoint(2816 + 51, 5312 + 54, 2));
        NPC boss = new NPC(2215, "General Graardor", new WorldPoint(2816 + 53, 5312 + 50, 2));
        me.setInteracting(boss);
        client.setLocalPlayer(me);
        client.getNpcs().add(boss);
        client.getVarbits().put(3975, 12);
        client.getTileObjects().add(new TileObject(7, "Dwarf multicannon", new WorldPoint(2816 + 57, 5312 + 57, 2)));

        Injector injector = start(client, new ConfigManager());
        SquireBandos plugin = injector.getInstance(SquireBandos.class);
        // This needs the plug-in to have added an overlay during startUp; with none, get(0) throws
        // IndexOutOfBoundsException.
        OverlayPanel infoBox = injector.getInstance(OverlayManager.class).getOverlays().get(0);
        new File("target").mkdirs();
        List<String> log = client.getActionLog();
        for (int i = 0; i < 6; i++) {
            int seen = log.size();
            tick(injector);
            System.out.println("Tick " + client.getTickCount() + ", task: " + plugin.getManager().getCurrentTask());
            log.subList(seen, log.size()).forEach(line -> System.out.println("  " + line));
            BufferedImage image = new BufferedImage(240, 140, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            infoBox.render(graphics);
            graphics.dispose();
            File png = new File("target", "infobox-" + client.getTickCount() + ".png");
            ImageIO.write(image, "png", png);
            System.out.println("  info box: " + png.getPath());
        }
        plugin.shutDown();
    }
}
