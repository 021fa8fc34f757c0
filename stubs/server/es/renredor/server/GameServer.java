package es.renredor.server;

import com.pririlin.renredor.shared.objects.CreatureStats;
import com.pririlin.renredor.shared.objects.Quests;
import com.pririlin.renredor.shared.util.StringCodec;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game server (not the real one): it lets the client run on this machine. It
 * listens on the loopback, keeps accounts, characters, chat channels and buddies in memory only,
 * and answers each client message from its state. Frames are an int length (kind byte plus body),
 * the kind byte and the body, as in NetConnectionImpl; game payloads are XORed with StringCodec's
 * key. A name it does not know logs in as a new account with the password it gives (registration
 * is a web page this stand-in lacks); a known name with another password gets code 35. The names
 * given at start are admins (gold membership). Accounts start with 100 gold, Sword Mastery, no
 * premium currency and not ad-free. Start: {@code java es.renredor.server.GameServer [port [admin ...]]}, or
 * {@code new GameServer(port, admins).start()}.
 */
public class GameServer {
    static final byte LOGIN = 1, LOGIN_OK = 2, LOGIN_FAILED = 3, DATA = 4, CHANNEL = 5, JOINED = 6, LEFT = 7, LOGOUT = 8;
    static final String[][] CHANNELS = {{"English", "CHAT_EN", "Chat in English"}, {"Deutsch", "CHAT_DE", "Chat auf Deutsch"}};
    /** Name, description, goal, and the achievement (its number) that must be done before this one shows. */
    static final String[][] ACHIEVEMENTS = {{"First blood", "Defeat a monster", "1", "0"}, {"Monster hunter", "Defeat 50 monsters", "50", "1"},
            {"Explorer", "Explore 5 regions", "5", "0"}};
    /** Store products: rank, flags (tab), icon tile, cost, name, description. */
    static final Object[][] PRODUCTS = {{1, 1, 158, 50, "No ads", "Play without advertising"}, {2, 3, 216, 30, "Backpack", "Five more inventory slots"},
            {3, 2, 78, 40, "Fire magic", "Learn the fire skills"}};
    static final byte[] SKILLS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 20, 21, 22, 23, 24, 26};
    static final byte[] ATTRIBUTES = {10, 11, 12, 20, 21, 22, 23, 30};
    static final int SLOT_PRICE = 100;

    private final int port;
    private final List<String> admins = new ArrayList<String>();
    final Map<String, Account> accounts = new HashMap<String, Account>();
    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private final Map<Long, String> chatLog = new LinkedHashMap<Long, String>();
    private long ids = 1000;
    private ServerSocket server;
    private Thread acceptor;

    class Item {
        final long id = ++ids;
        final byte category;
        final int power, itemId;
        final List<int[]> attributes = new ArrayList<int[]>();
        int x, y;

        Item(int category, int power, int itemId) {
            this.category = (byte) category;
            this.power = power;
            this.itemId = itemId;
            if (category >= 80 && category <= 82) { // a potion refills health (40) or mana (41), or stops poisoning (42)
                attributes.add(new int[] {category - 40, 25 * power});
            }
        }
    }

    class Account {
        final long userId = ++ids, charId = ++ids;
        final String name, password;
        final boolean admin;
        boolean adFree, blocked;
        int currency, xp, gold = 100, kills, deaths, limit = 20, scenario = -1, x, y;
        final List<Item> items = new ArrayList<Item>();
        final long[] slots = new long[11];
        final byte[] quickSlots = {-1, -1, -1, -1};
        final Map<Byte, Integer> skills = new LinkedHashMap<Byte, Integer>();
        final Map<Integer, Integer> quests = new LinkedHashMap<Integer, Integer>();
        final Map<Integer, byte[]> explored = new HashMap<Integer, byte[]>();
        final Map<Long, List<Item>> stocks = new HashMap<Long, List<Item>>();
        /** Loot on the ground: coins by the id of their pile, and items. */
        final Map<Long, Integer> coins = new HashMap<Long, Integer>();
        final Map<Long, Item> loot = new HashMap<Long, Item>();
        /** 1 request received, 2 request sent, 3 buddies. */
        final Map<Account, Integer> buddies = new LinkedHashMap<Account, Integer>();
        final List<Integer> products = new ArrayList<Integer>();
        /** Each experience gain: when, and how much; the highscores of a time frame add those within it. */
        final List<long[]> gains = new ArrayList<long[]>();

        Account(String name, String password, boolean admin) {
            this.name = name;
            this.password = password;
            this.admin = admin;
            for (byte type : SKILLS) {
                skills.put(type, 0);
            }
            skills.put((byte) 21, 1); // Sword Mastery: the tutorial has the sword equipped before any skill can be learned
        }

        int level() {
            int level = 1;
            while (xpFor(level + 1) <= xp) {
                level++;
            }
            return level;
        }
    }

    public GameServer(int port, String... admins) {
        this.port = port;
        for (String admin : admins) {
            this.admins.add(admin.toLowerCase());
        }
    }

    public static void main(String[] args) throws IOException {
        new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8888, Arrays.copyOfRange(args, Math.min(1, args.length), args.length)).start();
    }

    public void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true); // a restart binds again at once
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        acceptor = new Thread(() -> {
            try {
                while (true) {
                    new Thread(new Session(server.accept()), "GameServer-session").start();
                }
            } catch (IOException e) {
                // stopped
            }
        }, "GameServer");
        acceptor.start();
        // a heartbeat (PONG) every 5 s: the client takes a session silent for 20 s as dropped
        Thread heartbeat = new Thread(() -> {
            while (!server.isClosed()) {
                for (Session s : sessions) {
                    s.send(msg(15));
                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "GameServer-heartbeat");
        heartbeat.setDaemon(true);
        heartbeat.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Returns once the port is free: the socket is released when the thread blocked in accept has left it. */
    public void stop() throws IOException, InterruptedException {
        server.close();
        acceptor.join();
        for (Session s : sessions) {
            s.close();
        }
    }

    static int xpFor(int level) {
        return 50 * level * (level - 1);
    }

    static ByteBuffer msg(int type) {
        return ByteBuffer.allocate(1 << 16).put((byte) type);
    }

    static ByteBuffer str(ByteBuffer b, String s) {
        return b.putInt(StringCodec.utf8Length(s)).put(StringCodec.toUtf8Bytes(s));
    }

    static byte[] bytes(ByteBuffer b) {
        return Arrays.copyOf(b.array(), b.position());
    }

    static ByteBuffer result(int clientType, int code) {
        return str(msg(8).put((byte) clientType).put((byte) code), "");
    }

    static short tile(byte category) {
        switch (category) {
            case 30: return 60;
            case 31: return 61;
            case 40: return 55;
            case 41: return 56;
            case 42: return 57;
            case 70: return 43;
            case 80: return 64;
            case 81: return 65;
            case 82: return 66;
            default: return (short) (category >= 1 && category <= 5 ? 49 + category : 42);
        }
    }

    /** An item as the client decodes it: the fields of its class follow those of Item. */
    static ByteBuffer item(ByteBuffer b, Item it) {
        byte c = it.category;
        b.put((byte) 30).putLong(it.id).putInt(it.x).putInt(it.y).putShort(tile(c)).put(c).putInt(it.power).putInt(it.itemId).putInt(it.attributes.size());
        for (int[] a : it.attributes) {
            b.put((byte) a[0]).putInt(a[1]);
        }
        b.putInt(0);
        boolean weapon = c >= 1 && c <= 5, valued = c >= 40 && c <= 42;
        if (weapon || valued || c == 30 || c == 31) {
            b.put((byte) 0).put((byte) 1).put((byte) 0);
        }
        if (weapon) {
            b.putInt(c == 5 ? 1500 : 400).put((byte) 2).putInt(1000);
        }
        return valued ? b.putInt(it.power * 10) : b;
    }

    static int tier(byte type) {
        return type < 16 ? type / 4 + 1 : 0;
    }

    static int price(byte type) {
        return type < 16 ? 100 * (tier(type) - 1) : 50;
    }

    /** A skill as Skill.load reads it: the price is the bonus, the mana cost the required level. */
    static ByteBuffer skill(ByteBuffer b, byte type, int level) {
        int tier = Math.max(1, tier(type));
        return b.put(type).put((byte) level).putInt(0).putInt(0).putInt(100).putInt(price(type)).putInt(type < 16 ? 5 * tier : 0)
                .putInt(50 * (tier + 1) * level).putInt(type < 16 ? 3000 : 0).putInt(3000);
    }

    Account account(String name) {
        return name == null ? null : accounts.get(name.toLowerCase());
    }

    List<Session> online(Account a) {
        List<Session> list = new ArrayList<Session>();
        for (Session s : sessions) {
            if (s.account == a) {
                list.add(s);
            }
        }
        return list;
    }

    void sendTo(Account a, ByteBuffer b) {
        for (Session s : online(a)) {
            s.send(b);
        }
    }

    /** A buddy as a Friend record, seen from a: a request either way, or offline (3) or online (4). */
    ByteBuffer buddy(ByteBuffer b, Account a, Account other) {
        int status = a.buddies.get(other);
        return str(b.putLong(other.userId), other.name).put((byte) (status < 3 ? status : online(other).isEmpty() ? 3 : 4));
    }

    void tellBuddies(Account a) {
        for (Map.Entry<Account, Integer> e : a.buddies.entrySet()) {
            if (e.getValue() == 3) {
                sendTo(e.getKey(), buddy(msg(57), e.getKey(), a));
            }
        }
    }

    ByteBuffer chat(long id, int type, String from, String channel, String text) {
        return str(str(str(msg(1).putLong(id).putLong(System.currentTimeMillis()).put((byte) type), from), channel), text);
    }

    void removeMessages(String name) {
        for (Iterator<Map.Entry<Long, String>> i = chatLog.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<Long, String> e = i.next();
            if (e.getValue().equalsIgnoreCase(name)) {
                i.remove();
                for (Session s : sessions) {
                    s.send(msg(2).putLong(e.getKey()));
                }
            }
        }
    }

    class Session implements Runnable {
        final Socket socket;
        DataOutputStream out;
        Account account;
        String channel;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void frame(byte kind, byte[] body) {
            try {
                out.writeInt(body.length + 1);
                out.writeByte(kind);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void frame(byte kind, String text) {
            frame(kind, bytes(str(ByteBuffer.allocate(1 << 12), text)));
        }

        void send(ByteBuffer b) {
            frame(DATA, StringCodec.xorWithDefaultKey(bytes(b)));
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            if (sessions.remove(this) && online(account).isEmpty()) {
                synchronized (GameServer.this) {
                    tellBuddies(account);
                }
            }
        }

        @Override
        public void run() {
            try {
                out = new DataOutputStream(socket.getOutputStream());
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                for (int length = in.readInt(); length >= 1 && length <= 1 << 20; length = in.readInt()) {
                    byte kind = in.readByte();
                    byte[] body = new byte[length - 1];
                    in.readFully(body);
                    if (kind == LOGOUT) {
                        break;
                    }
                    synchronized (GameServer.this) {
                        try {
                            receive(kind, ByteBuffer.wrap(body));
                        } catch (RuntimeException e) {
                            e.printStackTrace(); // a malformed message is skipped
                        }
                    }
                }
            } catch (IOException e) {
                // dropped: the session ends
            }
            close();
        }

        void receive(byte kind, ByteBuffer bb) {
            if (kind == LOGIN) {
                login(StringCodec.xorString(StringCodec.readString(bb)), StringCodec.xorString(StringCodec.readString(bb)));
            } else if (account != null && kind == DATA) {
                handle(ByteBuffer.wrap(StringCodec.xorWithDefaultKey(bb.array())));
            } else if (account != null && kind == CHANNEL && StringCodec.readString(bb).equals(channel)) {
                // a chat line goes to every member of the channel, the sender too
                ByteBuffer m = ByteBuffer.wrap(StringCodec.xorWithDefaultKey(Arrays.copyOfRange(bb.array(), bb.position(), bb.limit())));
                if (m.get() == 1) {
                    StringCodec.readString(m);
                    chatLog.put(++ids, account.name);
                    byte[] line = StringCodec.xorWithDefaultKey(bytes(chat(ids, 4, account.name, channel, StringCodec.readString(m))));
                    for (Session s : sessions) {
                        if (channel.equals(s.channel)) {
                            s.frame(CHANNEL, bytes(str(ByteBuffer.allocate(1 << 16), channel).put(line)));
                        }
                    }
                }
            }
        }

        void handle(ByteBuffer m) {
            Account a = account;
            int type = m.get();
            switch (type) {
                case 13: // user info: the session, the chat channels, the buddies
                    send(user());
                    ByteBuffer b = msg(12).putInt(CHANNELS.length);
                    for (String[] c : CHANNELS) {
                        str(str(str(b, c[0]), c[1]), c[2]);
                    }
                    send(b);
                    if (channel == null) {
                        channel = CHANNELS[0][1];
                        frame(JOINED, channel);
                    }
                    b = msg(54).putInt(a.buddies.size());
                    for (Account other : a.buddies.keySet()) {
                        buddy(b, a, other);
                    }
                    send(b);
                    break;
                case 42:
                    send(msg(15));
                    break;
                case 43:
                    send(msg(6).putLong(m.getLong()).putLong(System.currentTimeMillis()));
                    break;
                case 17: // join: the stored place, or the tutorial's start
                    if (a.scenario < 0 || a.scenario > 50) {
                        a.scenario = 1;
                        a.x = 6336;
                        a.y = -11376;
                    }
                    join(a.scenario, a.x, a.y);
                    break;
                case 6: // GPS join at the location sent
                    join(51, m.getInt(), m.getInt());
                    break;
                case 25:
                    join(102, 0, 0);
                    break;
                case 45: // resume after a reconnect
                    if (a.scenario < 0) {
                        send(result(45, 90));
                    } else {
                        join(a.scenario, a.x, a.y);
                    }
                    break;
                case 46:
                    a.scenario = m.get();
                    a.x = m.getInt();
                    a.y = m.getInt();
                    loadScenario();
                    break;
                case 2: // a move: the new position follows the old one
                    m.getLong();
                    a.x = m.getInt();
                    a.y = m.getInt();
                    break;
                case 51: // exploration of the current scenario
                    a.explored.put(a.scenario, Arrays.copyOfRange(m.array(), 1, m.limit()));
                    achievements(67);
                    break;
                case 48: // a quest's state; a quest newly finished earns its reward
                    for (int n = m.getInt(); n > 0; n--) {
                        int quest = m.getInt(), state = m.getInt();
                        Integer old = a.quests.put(quest, state);
                        int earned = Quests.getReward(Quests.ID.values()[quest]);
                        if (state == Quests.State.FINISHED.ordinal() && (old == null || old != state) && earned > 0) {
                            a.xp += earned;
                            send(xp(earned, true));
                        }
                    }
                    break;
                case 27: // join a chat channel
                    String code = StringCodec.readString(m);
                    for (String[] c : CHANNELS) {
                        if (c[1].equals(code)) {
                            if (channel != null) {
                                frame(LEFT, channel);
                            }
                            channel = code;
                            frame(JOINED, code);
                        }
                    }
                    break;
                case 14:
                    whisper(StringCodec.readString(m), StringCodec.readString(m), 14);
                    break;
                case 28:
                    command(StringCodec.readString(m));
                    break;
                case 4:
                case 5: // add or remove a buddy
                    Account other = account(StringCodec.readString(m));
                    if (other == null || other == a) {
                        send(result(type, 31));
                    } else if (type == 5) {
                        a.buddies.remove(other);
                        other.buddies.remove(a);
                        send(msg(58).putLong(other.userId));
                        sendTo(other, msg(58).putLong(a.userId));
                    } else {
                        boolean accept = Integer.valueOf(1).equals(a.buddies.get(other));
                        a.buddies.put(other, accept ? 3 : 2);
                        other.buddies.put(a, accept ? 3 : 1);
                        send(buddy(msg(57), a, other));
                        sendTo(other, buddy(msg(57), other, a));
                    }
                    break;
                case 12:
                    highscores(m.getInt(), m.get());
                    break;
                case 33:
                    achievements(60);
                    break;
                case 30: // a kill: experience and loot for the player who made it; a player killed learns his deaths
                    long killer = m.getLong();
                    if (killer == a.charId) {
                        m.getLong();
                        m.get();
                        int level = Math.max(1, (int) m.get());
                        int earned = 10 * level;
                        a.xp += earned;
                        a.gains.add(new long[] {System.currentTimeMillis(), earned});
                        a.kills++;
                        send(xp(earned, true));
                        achievements(67);
                        drop(m.getInt(), m.getInt(), level);
                    } else if (m.getLong() == a.charId) {
                        send(msg(27).putLong(killer).putLong(a.charId).putInt(++a.deaths));
                    }
                    break;
                case 7: { // pick up loot: coins go to the gold, an item into the inventory
                    m.getInt();
                    m.getInt();
                    long id = m.getLong();
                    Integer amount = a.coins.remove(id);
                    Item it = a.loot.remove(id);
                    if (amount != null) {
                        gold(amount);
                    } else if (it != null) {
                        give(it);
                    }
                    break;
                }
                case 35: { // an item a quest or an object asks for: one at a map position lies there, one at 0,0 goes into the inventory
                    int x = m.getInt(), y = m.getInt();
                    int level = Math.max(1, (int) m.get());
                    m.getInt();
                    byte category = m.get();
                    int itemId = m.getInt();
                    Item it = new Item(category, m.get() != 0 ? 2 * level : level, itemId);
                    if (x == 0 && y == 0) {
                        give(it);
                    } else {
                        lay(it, x, y);
                    }
                    break;
                }
                case 8:
                case 19: // dropped or used
                    Item dropped = remove(a.items, m.getLong());
                    if (dropped != null && type == 8) {
                        send(msg(83).putLong(a.charId).putLong(dropped.id));
                    }
                    break;
                case 9:
                case 10: // equip or take off
                    byte slot = m.get();
                    a.slots[slot] = type == 9 ? m.getLong() : 0;
                    send(type == 9 ? msg(84).put(slot).putLong(a.slots[slot]) : msg(85).put(slot));
                    break;
                case 36:
                    byte skill = m.get();
                    a.quickSlots[m.get()] = skill;
                    break;
                case 37: { // learn a skill for its price
                    byte t = m.get();
                    Integer level = a.skills.get(t);
                    if (level == null) {
                        send(result(37, 54));
                    } else if (level == 0 && a.gold < price(t)) {
                        send(result(37, 50));
                    } else {
                        if (level == 0) {
                            a.skills.put(t, 1);
                            gold(-price(t));
                        }
                        send(skill(msg(62), t, 1));
                    }
                    break;
                }
                case 40: { // a trader's stock: potions if it is open, else equipment
                    long npc = m.getLong();
                    boolean potions = m.get() != 0;
                    List<Item> stock = a.stocks.get(npc);
                    if (stock == null) {
                        stock = new ArrayList<Item>();
                        for (int c : potions ? new int[] {80, 80, 81, 81, 82} : new int[] {1, 2, 3, 4, 5, 30, 31, 40, 41, 42}) {
                            stock.add(new Item(c, 3, 0));
                        }
                        a.stocks.put(npc, stock);
                    }
                    inventory(npc, stock, stock.size());
                    break;
                }
                case 39:
                case 38: { // buy from or sell to a trader
                    long npc = m.getLong();
                    List<Item> stock = a.stocks.containsKey(npc) ? a.stocks.get(npc) : new ArrayList<Item>();
                    a.stocks.put(npc, stock);
                    List<Item> from = type == 39 ? stock : a.items, to = type == 39 ? a.items : stock;
                    Item it = remove(from, m.getLong());
                    if (it == null) {
                        break;
                    } else if (type == 39 && (a.gold < it.power * 10 || a.items.size() >= a.limit)) {
                        from.add(it);
                        send(result(39, a.gold < it.power * 10 ? 50 : 55));
                        break;
                    }
                    to.add(it);
                    send(msg(83).putLong(type == 39 ? npc : a.charId).putLong(it.id));
                    send(item(msg(82).putLong(type == 39 ? a.charId : npc), it));
                    gold(type == 39 ? -it.power * 10 : it.power);
                    break;
                }
                case 41: { // upgrade: one more attribute
                    Item it = find(a.items, m.getLong());
                    if (it != null && a.gold < it.power * 20) {
                        send(result(41, 50));
                    } else if (it != null && it.attributes.size() < ATTRIBUTES.length) {
                        it.attributes.add(new int[] {ATTRIBUTES[it.attributes.size()], it.power});
                        send(msg(83).putLong(a.charId).putLong(it.id));
                        send(item(msg(82).putLong(a.charId), it));
                        gold(-it.power * 20);
                    }
                    break;
                }
                case 47: // one more inventory slot
                    if (a.gold < SLOT_PRICE) {
                        send(result(47, 50));
                    } else {
                        a.limit++;
                        inventory(a.charId, a.items, a.limit);
                        gold(-SLOT_PRICE);
                    }
                    break;
                case 49: // passage
                    int amount = m.getInt();
                    if (a.gold < amount) {
                        send(result(49, 50));
                    } else {
                        gold(-amount);
                    }
                    break;
                case 50: // a chest holds gold
                    gold(10);
                    break;
                case 92: // the store
                    b = msg(92).putInt(2);
                    str(b, "coins_100").putInt(100).putInt(0);
                    str(b, "coins_500").putInt(500).putInt(50);
                    b.putInt(PRODUCTS.length);
                    for (Object[] p : PRODUCTS) {
                        product(b, p);
                    }
                    send(b);
                    break;
                case 93: { // buy a product with the premium currency
                    int rank = m.getInt();
                    Object[] p = PRODUCTS[Math.max(0, Math.min(PRODUCTS.length, rank) - 1)];
                    if (rank != (Integer) p[0] || a.products.contains(rank)) {
                        send(result(93, 10));
                    } else if (a.currency < (Integer) p[3]) {
                        send(result(93, 32));
                    } else {
                        a.currency -= (Integer) p[3];
                        a.products.add(rank);
                        if (rank == 1) {
                            a.adFree = true;
                        } else if (rank == 2) {
                            a.limit += 5;
                            inventory(a.charId, a.items, a.limit);
                        } else {
                            for (byte t = 8; t < 12; t++) {
                                a.skills.put(t, 1);
                                send(skill(msg(62), t, 1));
                            }
                        }
                        send(user().put(0, (byte) 50));
                        send(product(msg(93), p));
                    }
                    break;
                }
                case 91: // real money: billing is unpaid here
                    send(result(91, 10));
                    break;
                default:
                    break;
            }
        }

        ByteBuffer user() {
            Account a = account;
            return str(msg(7).putLong(a.userId), a.name).putLong(a.charId).put((byte) (a.admin ? 2 : 1)).put((byte) 0).putInt(19820101)
                    .putInt(a.currency).put((byte) (a.adFree ? 1 : 0));
        }

        ByteBuffer product(ByteBuffer b, Object[] p) {
            b.putInt((Integer) p[0]).put(((Integer) p[1]).byteValue()).putShort(((Integer) p[2]).shortValue()).putInt((Integer) p[3]);
            return str(str(b, (String) p[4]), (String) p[5]).put((byte) (account.products.contains(p[0]) ? 1 : 0));
        }

        ByteBuffer xp(int earned, boolean toast) {
            int level = account.level();
            return msg(65).putInt(earned).putInt(account.xp).put((byte) (toast ? 1 : 0)).put((byte) level).putInt(xpFor(level)).putInt(xpFor(level + 1))
                    .putInt(xpFor(level + 1) - account.xp);
        }

        void gold(int change) {
            account.gold += change;
            send(msg(66).putInt(change).putInt(account.gold).put((byte) (change != 0 ? 1 : 0)));
        }

        /** Coins (5 a level) and a potion, health, mana and antidote in turn, beside each other. */
        void drop(int x, int y, int level) {
            long id = ++ids;
            account.coins.put(id, 5 * level);
            send(msg(20).put((byte) 10).putLong(id).putInt(x - 100).putInt(y).putShort((short) 104).put((byte) 0).putInt(0).putInt(0).putInt(0));
            lay(new Item(80 + (account.kills - 1) % 3, level, 0), x + 100, y);
        }

        void lay(Item it, int x, int y) {
            it.x = x;
            it.y = y;
            account.loot.put(it.id, it);
            send(item(msg(20), it));
        }

        void give(Item it) {
            account.items.add(it);
            send(item(msg(82).putLong(account.charId), it));
        }

        void inventory(long owner, List<Item> items, int limit) {
            ByteBuffer b = msg(80).put((byte) 0).putLong(owner).putInt(limit).putInt(items.size());
            for (Item it : items) {
                item(b, it);
            }
            send(b);
        }

        Item find(List<Item> items, long id) {
            for (Item it : items) {
                if (it.id == id) {
                    return it;
                }
            }
            return null;
        }

        Item remove(List<Item> items, long id) {
            Item it = find(items, id);
            items.remove(it);
            for (int i = 0; it != null && i < account.slots.length; i++) {
                account.slots[i] = account.slots[i] == id && items == account.items ? 0 : account.slots[i];
            }
            return it;
        }

        /** The character with its inventory, skills, quick slots and quests, then the scenario. */
        void join(int scenario, int x, int y) {
            Account a = account;
            a.scenario = scenario;
            a.x = x;
            a.y = y;
            byte kind = 23, level = (byte) a.level();
            ByteBuffer b = str(msg(53).put((byte) 14).putLong(a.charId).putInt(x).putInt(y).putShort((short) 2).put(kind).put(level), a.name)
                    .putInt(CreatureStats.getScaledHealth(kind, level)).putInt(CreatureStats.getBonus(kind, level))
                    .putInt(CreatureStats.getTimeout(kind, level)).putInt(CreatureStats.getPadding(kind, level)).putInt(0).putInt(0)
                    .putInt(CreatureStats.getRadius(kind)).putFloat(CreatureStats.getSpeedMultiplier(kind)).putInt(CreatureStats.getDelay(kind))
                    .putInt(CreatureStats.getPauseTime(kind)).putInt(CreatureStats.getInterval(kind)).putInt(CreatureStats.getDuration(kind))
                    .putInt(CreatureStats.getScaledRange(kind, level)).putInt(CreatureStats.getFlagValue(kind, level)).putInt(CreatureStats.getWeight(kind))
                    .put((byte) 14).putLong(a.charId).putInt(a.limit).putInt(a.items.size());
            for (Item it : a.items) {
                item(b, it);
            }
            for (long id : a.slots) {
                b.putLong(id);
            }
            b.putInt(a.skills.size());
            for (Map.Entry<Byte, Integer> e : a.skills.entrySet()) {
                skill(b, e.getKey(), e.getValue());
            }
            b.put(a.quickSlots).putInt(a.quests.size());
            for (Map.Entry<Integer, Integer> e : a.quests.entrySet()) {
                b.putInt(e.getKey()).putInt(e.getValue());
            }
            send(b);
            loadScenario();
            send(xp(0, false));
            gold(0);
        }

        void loadScenario() {
            Account a = account;
            send(msg(40).put((byte) a.scenario).putInt(a.x).putInt(a.y));
            if (a.explored.containsKey(a.scenario)) {
                send(msg(68).put(a.explored.get(a.scenario)));
            }
        }

        void whisper(String to, String text, int clientType) {
            Account other = account(to);
            if (other == null || online(other).isEmpty()) {
                send(result(clientType, 31));
            } else {
                ByteBuffer b = chat(++ids, 2, account.name, other.name, text);
                send(b);
                sendTo(other, b);
            }
        }

        /** Slash commands: /w for everyone; the removals, the block and the notices to all (/say a toast, /alert a dialog) for admins. */
        void command(String line) {
            String[] w = line.split(" ", 3);
            Account other = w.length > 1 ? account(w[1]) : null;
            if (w[0].equalsIgnoreCase("/w") && w.length == 3) {
                whisper(w[1], w[2], 28);
            } else if (account.admin && w.length > 1 && (w[0].equalsIgnoreCase("/say") || w[0].equalsIgnoreCase("/alert"))) {
                String text = line.substring(w[0].length() + 1);
                for (Session s : sessions) {
                    s.send(w[0].equalsIgnoreCase("/say") ? str(msg(14), text) : str(str(msg(13), account.name), text));
                }
            } else if (account.admin && w[0].equalsIgnoreCase("/removemessage") && w.length > 1 && chatLog.remove(Long.parseLong(w[1])) != null) {
                for (Session s : sessions) {
                    s.send(msg(2).putLong(Long.parseLong(w[1])));
                }
            } else if (account.admin && other != null && (w[0].equalsIgnoreCase("/remove") || w[0].equalsIgnoreCase("/blockremove"))) {
                removeMessages(other.name);
                if (w[0].equalsIgnoreCase("/blockremove")) {
                    other.blocked = true;
                    sendTo(other, msg(39));
                }
            } else {
                send(chat(++ids, 1, "", channel == null ? "" : channel, "Unknown command: " + w[0]));
            }
        }

        /**
         * A page of 100 ranks. Type 1 ranks all experience; 2, 3 and 4 the experience gained today, this week and
         * this month, with the time left in that frame. The score goes in the field that the client shows for the type.
         */
        void highscores(int page, byte type) {
            LocalDate today = LocalDate.now();
            LocalDate from = type == 2 ? today : type == 3 ? today.with(DayOfWeek.MONDAY) : today.withDayOfMonth(1);
            LocalDate to = type == 2 ? from.plusDays(1) : type == 3 ? from.plusWeeks(1) : from.plusMonths(1);
            long start = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            long countdown = type == 1 ? -1 : to.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - System.currentTimeMillis();
            Map<Account, Integer> scores = new HashMap<Account, Integer>();
            for (Account p : accounts.values()) {
                int score = type == 1 ? p.xp : 0;
                for (long[] gain : p.gains) {
                    score += type != 1 && gain[0] >= start ? (int) gain[1] : 0;
                }
                if (type == 1 || score > 0) {
                    scores.put(p, score);
                }
            }
            List<Account> all = new ArrayList<Account>(scores.keySet());
            all.sort((p, q) -> scores.get(q) - scores.get(p));
            int pages = Math.max(1, (all.size() + 99) / 100);
            if (page < 0 || page >= pages) {
                page = Math.max(0, all.indexOf(account)) / 100;
            }
            List<Account> shown = all.subList(page * 100, Math.min(all.size(), page * 100 + 100));
            ByteBuffer b = msg(9).put(type).putLong(countdown).putInt(pages).putInt(page).putInt(shown.size());
            for (Account p : shown) {
                int level = p.level();
                int[] fields = {p.xp, xpFor(level + 1) - p.xp, p.xp, p.kills};
                fields[new int[] {0, 0, 2, 3, 1}[type]] = scores.get(p);
                str(b, p.name).putInt(level).putInt(all.indexOf(p) + 1).putInt(fields[0]).putInt(fields[1]).putInt(fields[2]).putInt(fields[3])
                        .putInt(p.kills).putInt(0).putInt(0).putInt(0).putInt(0);
            }
            send(b);
        }

        /** The whole list (60) or each entry's state (67). */
        void achievements(int type) {
            ByteBuffer b = type == 60 ? msg(60).putInt(ACHIEVEMENTS.length) : null;
            for (int i = 0; i < ACHIEVEMENTS.length; i++) {
                int goal = Integer.parseInt(ACHIEVEMENTS[i][2]), count = Math.min(goal, i < 2 ? account.kills : account.explored.size());
                byte shown = (byte) (ACHIEVEMENTS[i][3].equals("0") || achieved(Integer.parseInt(ACHIEVEMENTS[i][3]) - 1) ? 1 : 0);
                if (type == 60) {
                    str(str(b.putShort((short) (i + 1)).putShort((short) 158).putInt(10 * goal).putInt(goal), ACHIEVEMENTS[i][0]), ACHIEVEMENTS[i][1])
                            .putShort((short) 0).put(shown).put((byte) (count >= goal ? 1 : 0)).putInt(count).putLong(0);
                } else {
                    send(msg(67).putShort((short) (i + 1)).put(shown).put((byte) (count >= goal ? 1 : 0)).putInt(count).putLong(0));
                }
            }
            if (b != null) {
                send(b);
            }
        }

        boolean achieved(int i) {
            return (i < 2 ? account.kills : account.explored.size()) >= Integer.parseInt(ACHIEVEMENTS[i][2]);
        }

        void login(String name, String password) {
            Account a = account(name);
            if (name.equals("guest#") && password.isEmpty()) {
                a = new Account("guest#" + (ids + 1), "", false); // named after its user id
                accounts.put(a.name.toLowerCase(), a);
            } else if (a == null) {
                a = new Account(name, password, admins.contains(name.toLowerCase()));
                accounts.put(name.toLowerCase(), a);
            } else if (a.blocked || !a.password.equals(password)) {
                frame(LOGIN_FAILED, a.blocked ? "30" : "35");
                close();
                return;
            }
            // a new login of the same account replaces the old connection, e.g. after a drop
            for (Session old : online(a)) {
                old.close();
            }
            account = a;
            sessions.add(this);
            frame(LOGIN_OK, new byte[0]);
            tellBuddies(a);
        }
    }
}
