// Stand-in for the office's .NET web services (UpdateService, LWebService, PytPhoneService and
// PytCensorWebService), which can't be had here. It answers the SOAP 1.2 posts that the app sends,
// from the data in stubs/office-service/data.sql held in an in-memory H2 database, and serves the
// files and the update APK. The app reaches it through the JVM's proxy setting.
package officeservice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

public class OfficeService {
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final String TEMPURI = "http://tempuri.org/";
    private static final List<String> OPERATORS = Arrays.asList("like", "=", "<>", ">");

    private final HttpServer server;
    private final Connection db;
    private final Path home;

    /** Starts the service on this machine's loopback; port 0 picks a free one. */
    public static OfficeService start(int port) throws Exception {
        return new OfficeService(port, Paths.get(System.getProperty("office.home", "stubs/office-service")));
    }

    private OfficeService(int port, Path home) throws Exception {
        this.home = home;
        db = DriverManager.getConnection("jdbc:h2:mem:office" + System.nanoTime() + ";DATABASE_TO_UPPER=FALSE");
        try (Statement statement = db.createStatement()) {
            for (String sql : new String(Files.readAllBytes(home.resolve("data.sql")), StandardCharsets.UTF_8).split(";\\s*\n")) {
                if (!sql.trim().isEmpty()) {
                    statement.execute(sql);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the service alone: the first argument is the port (8066 when none is given). */
    public static void main(String[] args) throws Exception {
        OfficeService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8066);
        System.out.println("office service on 127.0.0.1:" + service.port()
                + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + service.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && path.endsWith(".asmx")) {
                soap(exchange);
            } else if (path.equals("/ReportHelper/MYOA.apk")) {
                Path apk = Paths.get(System.getProperty("office.apk", "target/resources.ap_"));
                send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk));
            } else if (path.startsWith("/MyWebService/Files/")) {
                String name = value("SELECT FileName FROM mis_filesinfo WHERE RowGuid = ?", path.substring(20));
                if (name == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(home.resolve("files").resolve(name)));
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            String fault = "<soap12:Fault><soap12:Code><soap12:Value>soap12:Receiver</soap12:Value></soap12:Code>"
                    + "<soap12:Reason><soap12:Text>" + escape(String.valueOf(e.getMessage())) + "</soap12:Text></soap12:Reason></soap12:Fault>";
            send(exchange, 500, "application/soap+xml; charset=utf-8", envelope(fault));
        } finally {
            exchange.close();
        }
    }

    private void soap(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                .getElementsByTagNameNS(SOAP12, "Body").item(0);
        Element call = firstElement(body);
        Map<String, String> in = new HashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                in.put(n.getLocalName(), n.getTextContent());
            }
        }
        String method = call.getLocalName();
        String result;
        String out = "<strMsg />";
        switch (method) {
            case "PytGetGradeVersionInfo1":
                result = System.getProperty("office.version." + in.get("strExeName"));
                if (result == null) {
                    result = value("SELECT Version FROM mis_version WHERE ExeName = ?", in.get("strExeName"));
                }
                result = escape(result == null ? "" : result);
                break;
            case "UserLogin":
                String info = value("SELECT UserInfo FROM mis_users WHERE UserName = ? AND Password = ?",
                        in.get("strUserName"), in.get("strPassword"));
                result = Boolean.toString(info != null);
                out = "<strUserInfo>" + escape(info == null ? "" : info) + "</strUserInfo>" + out;
                break;
            case "GetPytInfo":
                result = newsTable(in.get("nType"), in.get("strCondition"));
                break;
            case "PytPhoneSelect":
                result = escape(select(in.get("parameter")));
                break;
            case "PytViewFile":
                String guid = in.get("strFileGuid");
                boolean known = value("SELECT RowGuid FROM mis_filesinfo WHERE RowGuid = ?", guid) != null;
                String host = exchange.getRequestHeaders().getFirst("Host");
                result = known ? escape("http://" + host + "/MyWebService/Files/" + guid) : "";
                break;
            case "SelectPytInfo2Json":
                result = escape(json(in.get("nType"), in.get("strCondition1")));
                break;
            default:
                throw new IllegalArgumentException("unknown method " + method);
        }
        String answer = "<" + method + "Response xmlns=\"" + TEMPURI + "\"><" + method + "Result>" + result
                + "</" + method + "Result>" + out + "</" + method + "Response>";
        send(exchange, 200, "application/soap+xml; charset=utf-8", envelope(answer));
    }

    /** PytPhoneSelect: one page of a table, narrowed by the factors, with the count of all matching rows. */
    private String select(String parameter) throws SQLException {
        JsonObject p = JsonParser.parseString(parameter).getAsJsonObject();
        String table = p.get("tablename").getAsString();
        Set<String> columns = columns(table);
        List<String> and = new ArrayList<>();
        List<String> or = new ArrayList<>();
        List<Object> andValues = new ArrayList<>();
        List<Object> orValues = new ArrayList<>();
        if (p.has("lstfactors") && p.get("lstfactors").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("lstfactors")) {
                JsonObject f = e.getAsJsonObject();
                String field = column(columns, text(f, "field"));
                String operator = text(f, "operatorsys").trim().toLowerCase();
                if (!OPERATORS.contains(operator)) {
                    throw new IllegalArgumentException("unknown operator " + operator);
                }
                String relation = text(f, "relation").trim().toLowerCase();
                String condition = "\"" + field + "\" " + operator + " ?";
                if (relation.equals("and")) {
                    and.add(condition);
                    andValues.add(text(f, "value"));
                } else if (relation.equals("or")) {
                    or.add(condition);
                    orValues.add(text(f, "value"));
                } else {
                    throw new IllegalArgumentException("unknown relation " + relation);
                }
            }
        }
        if (!or.isEmpty()) {
            and.add("(" + String.join(" OR ", or) + ")");
            andValues.addAll(orValues);
        }
        String where = and.isEmpty() ? "" : " WHERE " + String.join(" AND ", and);
        String order = p.has("orderbyfield") ? " ORDER BY \"" + column(columns, p.get("orderbyfield").getAsString()) + "\"" : "";
        int count = Integer.parseInt(value("SELECT COUNT(*) FROM \"" + table + "\"" + where, andValues.toArray()));
        int pageSize = p.get("pagecount").getAsInt();
        List<Object> values = new ArrayList<>(andValues);
        values.add(pageSize);
        values.add((long) (p.get("pagenum").getAsInt() - 1) * pageSize);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("DataCount", count);
        result.put("dataTable", rows("SELECT * FROM \"" + table + "\"" + where + order + " LIMIT ? OFFSET ?", values.toArray()));
        return new Gson().toJson(result);
    }

    /** SelectPytInfo2Json: 10012 the project of that RowGuid, 10100 and 10101 the files that belong to it. */
    private String json(String type, String guid) throws SQLException {
        switch (type) {
            case "10012":
                return new Gson().toJson(rows("SELECT * FROM mis_projectinfo WHERE RowGuid = ?", guid));
            case "10100":
            case "10101":
                return new Gson().toJson(rows("SELECT RowGuid, FileName, FileExn FROM mis_filesinfo WHERE BusGuid = ? ORDER BY FileName", guid));
            default:
                throw new IllegalArgumentException("unknown type " + type);
        }
    }

    /** GetPytInfo: the news of that type as a .NET DataTable, a schema and then a diffgram; with no rows, the schema alone. */
    private String newsTable(String type, String condition) throws SQLException {
        List<Map<String, Object>> rows = rows("SELECT * FROM mis_newsinfo WHERE NewsType = ? AND NewsTitle LIKE ? ORDER BY NewsCode",
                type, "%" + (condition == null ? "" : condition) + "%");
        StringBuilder xml = new StringBuilder("<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
                + "<xs:element name=\"DocumentElement\"><xs:complexType><xs:sequence>");
        for (String column : columns("mis_newsinfo")) {
            xml.append("<xs:element name=\"").append(column).append("\" type=\"xs:string\" minOccurs=\"0\" />");
        }
        xml.append("</xs:sequence></xs:complexType></xs:element></xs:schema>");
        if (rows.isEmpty()) {
            return xml.toString();
        }
        xml.append("<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><DocumentElement xmlns=\"\">");
        for (Map<String, Object> row : rows) {
            xml.append("<mis_newsinfo>");
            for (Map.Entry<String, Object> cell : row.entrySet()) {
                xml.append('<').append(cell.getKey()).append('>').append(escape(String.valueOf(cell.getValue())))
                        .append("</").append(cell.getKey()).append('>');
            }
            xml.append("</mis_newsinfo>");
        }
        return xml.append("</DocumentElement></diffgr:diffgram>").toString();
    }

    private Set<String> columns(String table) throws SQLException {
        Set<String> columns = new TreeSet<>();
        try (ResultSet rs = db.getMetaData().getColumns(null, null, table, null)) {
            while (rs.next()) {
                columns.add(rs.getString("COLUMN_NAME"));
            }
        }
        if (columns.isEmpty()) {
            throw new IllegalArgumentException("unknown table " + table);
        }
        return columns;
    }

    private static String column(Set<String> columns, String field) {
        if (!columns.contains(field)) {
            throw new IllegalArgumentException("unknown field " + field);
        }
        return field;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private synchronized List<Map<String, Object>> rows(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            try (ResultSet rs = statement.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        row.put(meta.getColumnLabel(i), rs.getObject(i));
                    }
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    private String value(String sql, Object... values) throws SQLException {
        List<Map<String, Object>> rows = rows(sql, values);
        return rows.isEmpty() ? null : String.valueOf(rows.get(0).values().iterator().next());
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:soap12=\"" + SOAP12 + "\"><soap12:Body>"
                + body + "</soap12:Body></soap12:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
