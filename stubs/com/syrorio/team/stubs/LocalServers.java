// Stand-in for two servers the app talks to (not reachable here): the Google Drive v2 REST server (used by RESTv2
// through the real Drive v2 client) and the Open Food Facts server (product look-up by bar code, product pages).
// One loopback HTTP server answers both:
//  - Drive: the calls RESTv2 makes, under /drive/v2/files and /upload/drive/v2/files (files.get incl. "root",
//    files.list with the q terms RESTv2 builds, most recently modified first, insert of folders and uploads
//    (multipart, media, resumable), update and patch, download by downloadUrl, trash, delete, permissions.insert).
//    Files are kept in a folder, one <id>.json (metadata) and one <id>.data (content) each. The calling account is
//    the bearer token that the stand-in GoogleAccountCredential sends ("Authorization: Bearer <account>"); it owns
//    what it creates, and sees what it owns or what was shared with it (directly or through a shared folder).
//  - Open Food Facts: /api/v0/produit/<barcode>.json answers from off-produits.json (beside this class), with
//    status 1 and the product, or status 0 "product not found"; /produit/<barcode> and /cgi/product.pl answer
//    small HTML pages for the web view.
// Point the app at it with the preferences prefDriveRootUrl = "http://127.0.0.1:<port>/" and
// prefOpenFoodFactsUrl = "http://127.0.0.1:<port>".
// Manual run: java -cp <classes>:<gson jar> com.syrorio.team.stubs.LocalServers <port> [folder]
// Tests: int port = LocalServers.start(0, folder); ... LocalServers.stop(port);
package com.syrorio.team.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

/**
 * Serves every request through one synchronized handler, so one server handles its calls one at a
 * time. Drive metadata is reread from the folder's JSON files on each lookup, while unfinished
 * resumable uploads live only in memory. Restarting therefore keeps the files but drops any open
 * upload session, whereas Google keeps a session URI valid for about a week.
 */
public final class LocalServers {

    private static final String DRIVE_FILES = "/drive/v2/files";
    private static final String UPLOAD_FILES = "/upload/drive/v2/files";
    private static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    private static final String OFF_DATA = "off-produits.json";

    private static final Map<Integer, HttpServer> RUNNING = new HashMap<>();

    private final File mFolder;
    private final JsonObject mProduits;
    private final Map<String, Upload> mUploads = new HashMap<>();

    /** A resumable upload between its start and its last content request. */
    private static final class Upload {
        String mAccount;
        JsonObject mMeta;
        String mMediaType;
        String mFileId;
        final ByteArrayOutputStream mReceived = new ByteArrayOutputStream();
    }

    private LocalServers(File pFolder, JsonObject pProduits) {
        mFolder = pFolder;
        mProduits = pProduits;
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port), keeping Drive files in pFolder; returns the port. */
    public static synchronized int start(int pPort, File pFolder) throws IOException {
        pFolder.mkdirs();
        final LocalServers lServers = new LocalServers(pFolder, readProduits());
        HttpServer lServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), pPort), 0);
        lServer.createContext("/", pExchange -> lServers.handle(pExchange));
        lServer.start();
        int lPort = lServer.getAddress().getPort();
        RUNNING.put(lPort, lServer);
        return lPort;
    }

    /** Stops the server started on pPort. */
    public static synchronized void stop(int pPort) {
        HttpServer lServer = RUNNING.remove(pPort);
        if (lServer != null) {
            lServer.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        int lPort = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "local-drive"));
        System.out.println("prefDriveRootUrl     = http://127.0.0.1:" + lPort + "/");
        System.out.println("prefOpenFoodFactsUrl = http://127.0.0.1:" + lPort);
    }

    private static JsonObject readProduits() throws IOException {
        InputStream lIn = LocalServers.class.getResourceAsStream(OFF_DATA);
        if (lIn == null) {
            // Run from the project folder without the stubs folder on the class path as resources.
            lIn = new FileInputStream("stubs/com/syrorio/team/stubs/" + OFF_DATA);
        }
        try {
            return JsonParser.parseString(new String(readAll(lIn), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("produits");
        } finally {
            lIn.close();
        }
    }

    ///////////////////////////////////////////////////////////////
    //
    //  Routing
    //
    ///////////////////////////////////////////////////////////////

    private synchronized void handle(HttpExchange pExchange) throws IOException {
        try {
            String lPath = pExchange.getRequestURI().getPath();
            Map<String, String> lParams = params(pExchange.getRequestURI().getRawQuery());
            if (lPath.startsWith("/api/v0/produit/") && lPath.endsWith(".json")) {
                offProduit(pExchange, lPath.substring("/api/v0/produit/".length(), lPath.length() - ".json".length()));
            } else if (lPath.startsWith("/produit/")) {
                offPage(pExchange, lPath.substring("/produit/".length()));
            } else if (lPath.equals("/cgi/product.pl")) {
                offPage(pExchange, lParams.get("code"));
            } else if (lPath.startsWith(DRIVE_FILES) || lPath.startsWith(UPLOAD_FILES)) {
                drive(pExchange, lPath, lParams);
            } else {
                error(pExchange, 404, "notFound", "Not found: " + lPath);
            }
        } catch (RuntimeException pExcp) {
            error(pExchange, 400, "badRequest", String.valueOf(pExcp.getMessage()));
        } finally {
            pExchange.close();
        }
    }

    private void drive(HttpExchange pExchange, String pPath, Map<String, String> pParams) throws IOException {
        String lAuth = pExchange.getRequestHeaders().getFirst("Authorization");
        if (lAuth == null || !lAuth.startsWith("Bearer ") || lAuth.length() == "Bearer ".length()) {
            error(pExchange, 401, "authError", "Invalid Credentials");
            return;
        }
        // Any non-empty bearer value is taken as the account, with no token check; Google's Drive
        // server accepts only valid OAuth access tokens and answers 401 otherwise.
        String lAccount = lAuth.substring("Bearer ".length());
        String lMethod = pExchange.getRequestMethod();
        String lOverride = pExchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (lOverride != null) {
            lMethod = lOverride;
        }
        // the Drive client gzips its request bodies
        byte[] lBody = readAll("gzip".equals(pExchange.getRequestHeaders().getFirst("Content-Encoding"))
                               ? new GZIPInputStream(pExchange.getRequestBody()) : pExchange.getRequestBody());

        if (pPath.startsWith(UPLOAD_FILES)) {
            String lId = pPath.length() > UPLOAD_FILES.length() ? pPath.substring(UPLOAD_FILES.length() + 1) : null;
            upload(pExchange, lAccount, lMethod, lId, pParams, lBody);
            return;
        }
        String[] lParts = pPath.substring(DRIVE_FILES.length()).split("/");
        // lParts[0] is "" ; lParts[1] the file id ; lParts[2] "trash" or "permissions"
        if (lParts.length <= 1) {
            if (lMethod.equals("GET")) {
                list(pExchange, lAccount, pParams.get("q"));
            } else if (lMethod.equals("POST")) {
                JsonObject lFile = insert(lAccount, json(lBody), null, null);
                if (lFile == null) {
                    error(pExchange, 404, "notFound", "Parent folder not found");
                } else {
                    send(pExchange, 200, toDrive(lFile, pExchange));
                }
            } else {
                error(pExchange, 405, "badRequest", lMethod);
            }
            return;
        }
        JsonObject lFile = visible(lAccount, lParts[1]);
        if (lFile == null) {
            error(pExchange, 404, "notFound", "File not found: " + lParts[1]);
        } else if (lParts.length == 2 && lMethod.equals("GET") && "media".equals(pParams.get("alt"))) {
            File lData = new File(mFolder, lFile.get("id").getAsString() + ".data");
            byte[] lContent = lData.exists() ? Files.readAllBytes(lData.toPath()) : new byte[0];
            pExchange.getResponseHeaders().set("Content-Type", lFile.get("mimeType").getAsString());
            sendBytes(pExchange, 200, lContent);
        } else if (lParts.length == 2 && lMethod.equals("GET")) {
            send(pExchange, 200, toDrive(lFile, pExchange));
        } else if (lParts.length == 2 && (lMethod.equals("PUT") || lMethod.equals("PATCH"))) {
            // Any account that can see the file may change it here, because sharing records no
            // role; Google's Drive refuses updates from an account that holds only reader access.
            send(pExchange, 200, toDrive(update(lAccount, lFile, json(lBody), null, null), pExchange));
        } else if (lParts.length == 2 && lMethod.equals("DELETE")) {
            // Only this file's two records are removed, and the children of a deleted folder stay
            // behind, still naming the missing parent id. Google's files.delete also removes the
            // descendants the user owns, and only the owner may delete.
            new File(mFolder, lFile.get("id").getAsString() + ".json").delete();
            new File(mFolder, lFile.get("id").getAsString() + ".data").delete();
            sendBytes(pExchange, 204, null);
        } else if (lParts.length == 3 && lParts[2].equals("trash") && lMethod.equals("POST")) {
            // Only this file's label changes; when Google trashes a folder, its contents are
            // counted as trashed as well.
            lFile.getAsJsonObject("labels").addProperty("trashed", true);
            save(lFile);
            send(pExchange, 200, toDrive(lFile, pExchange));
        } else if (lParts.length == 3 && lParts[2].equals("permissions") && lMethod.equals("POST")) {
            JsonObject lPermission = json(lBody);
            // The role and type in the request are ignored, and the value is appended to
            // sharedWith even if it is already there. Google stores the role and limits what the
            // account may do by it.
            String lValue = lPermission.has("value") ? lPermission.get("value").getAsString()
                                                      : lPermission.get("emailAddress").getAsString();
            lFile.getAsJsonArray("sharedWith").add(lValue);
            save(lFile);
            lPermission.addProperty("kind", "drive#permission");
            lPermission.addProperty("id", "perm-" + lValue);
            lPermission.addProperty("emailAddress", lValue);
            send(pExchange, 200, lPermission);
        } else {
            error(pExchange, 405, "badRequest", lMethod + " " + pPath);
        }
    }

    ///////////////////////////////////////////////////////////////
    //
    //  Drive: files
    //
    ///////////////////////////////////////////////////////////////

    private List<JsonObject> all() throws IOException {
        List<JsonObject> lFiles = new ArrayList<>();
        File[] lList = mFolder.listFiles((pDir, pName) -> pName.endsWith(".json"));
        if (lList != null) {
            for (File lMeta : lList) {
                lFiles.add(json(Files.readAllBytes(lMeta.toPath())));
            }
        }
        return lFiles;
    }

    private JsonObject byId(String pId) throws IOException {
        File lMeta = new File(mFolder, pId + ".json");
        if (pId.contains("/") || pId.contains("\\") || !lMeta.exists()) {
            return null;
        }
        return json(Files.readAllBytes(lMeta.toPath()));
    }

    private void save(JsonObject pFile) throws IOException {
        Files.write(new File(mFolder, pFile.get("id").getAsString() + ".json").toPath(),
                pFile.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The account's root folder ("My Drive"), made on its first call. */
    private JsonObject root(String pAccount) throws IOException {
        for (JsonObject lFile : all()) {
            if (lFile.get("root").getAsBoolean() && lFile.get("owner").getAsString().equals(pAccount)) {
                return lFile;
            }
        }
        JsonObject lRoot = newFile(pAccount, "My Drive", FOLDER_MIME);
        lRoot.addProperty("root", true);
        save(lRoot);
        return lRoot;
    }

    private JsonObject newFile(String pAccount, String pTitle, String pMimeType) {
        JsonObject lFile = new JsonObject();
        lFile.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        lFile.addProperty("title", pTitle);
        lFile.addProperty("mimeType", pMimeType);
        lFile.add("parents", new JsonArray());
        lFile.addProperty("owner", pAccount);
        lFile.add("sharedWith", new JsonArray());
        JsonObject lLabels = new JsonObject();
        lLabels.addProperty("trashed", false);
        lFile.add("labels", lLabels);
        lFile.addProperty("root", false);
        lFile.addProperty("modifiedDate", now());
        return lFile;
    }

    private String resolve(String pAccount, String pId) throws IOException {
        return pId.equals("root") ? root(pAccount).get("id").getAsString() : pId;
    }

    /** The file if pAccount owns it or it (or a folder above it) was shared with pAccount, else null. */
    private JsonObject visible(String pAccount, String pId) throws IOException {
        JsonObject lFile = byId(resolve(pAccount, pId));
        return lFile != null && canSee(pAccount, lFile, 0) ? lFile : null;
    }

    private boolean canSee(String pAccount, JsonObject pFile, int pDepth) throws IOException {
        if (pFile.get("owner").getAsString().equals(pAccount)
                || pFile.getAsJsonArray("sharedWith").contains(new JsonPrimitive(pAccount))) {
            return true;
        }
        if (pDepth < 100) {
            for (JsonElement lParent : pFile.getAsJsonArray("parents")) {
                JsonObject lParentFile = byId(lParent.getAsString());
                if (lParentFile != null && canSee(pAccount, lParentFile, pDepth + 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** files.insert: null when a parent is not visible to pAccount. */
    private JsonObject insert(String pAccount, JsonObject pMeta, String pContentType, byte[] pContent) throws IOException {
        String lMime = pMeta.has("mimeType") ? pMeta.get("mimeType").getAsString()
                     : (pContentType != null ? pContentType : "application/octet-stream");
        JsonObject lFile = newFile(pAccount, pMeta.has("title") ? pMeta.get("title").getAsString() : "Untitled", lMime);
        JsonArray lParents = new JsonArray();
        if (pMeta.has("parents") && pMeta.getAsJsonArray("parents").size() > 0) {
            for (JsonElement lParent : pMeta.getAsJsonArray("parents")) {
                JsonObject lParentFile = visible(pAccount, lParent.getAsJsonObject().get("id").getAsString());
                if (lParentFile == null) {
                    return null;
                }
                lParents.add(lParentFile.get("id").getAsString());
            }
        } else {
            lParents.add(root(pAccount).get("id").getAsString());
        }
        lFile.add("parents", lParents);
        return update(pAccount, lFile, pMeta, pContentType, pContent);
    }

    /** files.update / files.patch: takes the fields given, and the content when there is one. */
    private JsonObject update(String pAccount, JsonObject pFile, JsonObject pMeta, String pContentType, byte[] pContent) throws IOException {
        for (String lKey : new String[] {"title", "mimeType", "description"}) {
            if (pMeta.has(lKey)) {
                pFile.addProperty(lKey, pMeta.get(lKey).getAsString());
            }
        }
        if (pMeta.has("labels") && pMeta.getAsJsonObject("labels").has("trashed")) {
            pFile.getAsJsonObject("labels").add("trashed", pMeta.getAsJsonObject("labels").get("trashed"));
        }
        if (pContent != null) {
            Files.write(new File(mFolder, pFile.get("id").getAsString() + ".data").toPath(), pContent);
            pFile.addProperty("fileSize", String.valueOf(pContent.length));
        }
        pFile.addProperty("modifiedDate", now());
        save(pFile);
        return pFile;
    }

    /**
     * All matching files come back in one response, with no maxResults, pageToken or nextPageToken
     * handling; Google's files.list pages its results and returns nextPageToken while more remain.
     */
    private void list(HttpExchange pExchange, String pAccount, String pQuery) throws IOException {
        Predicate<JsonObject> lMatch = pQuery == null || pQuery.trim().isEmpty()
                                     ? pFile -> true : new QueryParser(pQuery, pAccount).parse();
        JsonArray lItems = new JsonArray();
        List<JsonObject> lFiles = all();
        lFiles.sort((pA, pB) -> pB.get("modifiedDate").getAsString().compareTo(pA.get("modifiedDate").getAsString()));
        for (JsonObject lFile : lFiles) {
            if (!lFile.get("root").getAsBoolean() && canSee(pAccount, lFile, 0) && lMatch.test(lFile)) {
                lItems.add(toDrive(lFile, pExchange));
            }
        }
        JsonObject lList = new JsonObject();
        lList.addProperty("kind", "drive#fileList");
        lList.add("items", lItems);
        send(pExchange, 200, lList);
    }

    /** The file as the Drive v2 model classes read it. */
    private JsonObject toDrive(JsonObject pFile, HttpExchange pExchange) throws IOException {
        JsonObject lDrive = new JsonObject();
        String lId = pFile.get("id").getAsString();
        lDrive.addProperty("kind", "drive#file");
        lDrive.addProperty("id", lId);
        lDrive.addProperty("title", pFile.get("title").getAsString());
        lDrive.addProperty("mimeType", pFile.get("mimeType").getAsString());
        if (pFile.has("description")) {
            lDrive.addProperty("description", pFile.get("description").getAsString());
        }
        JsonArray lParents = new JsonArray();
        for (JsonElement lParent : pFile.getAsJsonArray("parents")) {
            JsonObject lRef = new JsonObject();
            lRef.addProperty("kind", "drive#parentReference");
            lRef.addProperty("id", lParent.getAsString());
            JsonObject lParentFile = byId(lParent.getAsString());
            lRef.addProperty("isRoot", lParentFile != null && lParentFile.get("root").getAsBoolean());
            lParents.add(lRef);
        }
        lDrive.add("parents", lParents);
        JsonObject lOwner = new JsonObject();
        lOwner.addProperty("kind", "drive#user");
        lOwner.addProperty("emailAddress", pFile.get("owner").getAsString());
        lOwner.addProperty("displayName", pFile.get("owner").getAsString());
        JsonArray lOwners = new JsonArray();
        lOwners.add(lOwner);
        lDrive.add("owners", lOwners);
        lDrive.add("labels", pFile.get("labels"));
        lDrive.addProperty("shared", pFile.getAsJsonArray("sharedWith").size() > 0);
        lDrive.addProperty("modifiedDate", pFile.get("modifiedDate").getAsString());
        if (!FOLDER_MIME.equals(pFile.get("mimeType").getAsString())) {
            lDrive.addProperty("downloadUrl", base(pExchange) + DRIVE_FILES + "/" + lId + "?alt=media");
            lDrive.addProperty("fileSize", pFile.has("fileSize") ? pFile.get("fileSize").getAsString() : "0");
        }
        return lDrive;
    }

    ///////////////////////////////////////////////////////////////
    //
    //  Drive: uploads (uploadType = multipart, media or resumable)
    //
    ///////////////////////////////////////////////////////////////

    private void upload(HttpExchange pExchange, String pAccount, String pMethod, String pId,
                        Map<String, String> pParams, byte[] pBody) throws IOException {
        String lType = pParams.get("uploadType");
        String lContentType = pExchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject lMeta;
        String lMediaType;
        byte[] lContent;
        if (pParams.containsKey("upload_id")) {
            // resumable: content of a started session
            Upload lSession = mUploads.get(pParams.get("upload_id"));
            if (lSession == null || !lSession.mAccount.equals(pAccount)) {
                error(pExchange, 404, "notFound", "Upload session not found");
                return;
            }
            lSession.mReceived.write(pBody);
            String lRange = pExchange.getRequestHeaders().getFirst("Content-Range");
            String lTotal = lRange == null ? String.valueOf(lSession.mReceived.size()) : lRange.substring(lRange.lastIndexOf('/') + 1);
            if (lTotal.equals("*") || Long.parseLong(lTotal) > lSession.mReceived.size()) {
                if (lSession.mReceived.size() > 0) {
                    pExchange.getResponseHeaders().set("Range", "bytes=0-" + (lSession.mReceived.size() - 1));
                }
                sendBytes(pExchange, 308, null);
                return;
            }
            mUploads.remove(pParams.get("upload_id"));
            lMeta = lSession.mMeta;
            lMediaType = lSession.mMediaType;
            lContent = lSession.mReceived.toByteArray();
            pId = lSession.mFileId;
        } else if ("resumable".equals(lType)) {
            Upload lSession = new Upload();
            lSession.mAccount = pAccount;
            lSession.mMeta = json(pBody);
            lSession.mMediaType = pExchange.getRequestHeaders().getFirst("X-Upload-Content-Type");
            lSession.mFileId = pId;
            String lUploadId = UUID.randomUUID().toString().replace("-", "");
            mUploads.put(lUploadId, lSession);
            pExchange.getResponseHeaders().set("Location",
                    base(pExchange) + UPLOAD_FILES + (pId != null ? "/" + pId : "") + "?uploadType=resumable&upload_id=" + lUploadId);
            sendBytes(pExchange, 200, null);
            return;
        } else if ("multipart".equals(lType)) {
            List<byte[]> lParts = new ArrayList<>();
            List<String> lTypes = new ArrayList<>();
            multipart(lContentType, pBody, lParts, lTypes);
            lMeta = json(lParts.get(0));
            lMediaType = lTypes.get(1);
            lContent = lParts.get(1);
        } else {
            // uploadType=media: content only
            lMeta = new JsonObject();
            lMediaType = lContentType;
            lContent = pBody;
        }

        JsonObject lFile;
        if (pId == null) {
            lFile = insert(pAccount, lMeta, lMediaType, lContent);
            if (lFile == null) {
                error(pExchange, 404, "notFound", "Parent folder not found");
                return;
            }
        } else {
            lFile = visible(pAccount, pId);
            if (lFile == null) {
                error(pExchange, 404, "notFound", "File not found: " + pId);
                return;
            }
            update(pAccount, lFile, lMeta, lMediaType, lContent);
        }
        send(pExchange, 200, toDrive(lFile, pExchange));
    }

    /** Splits a multipart/related body into its parts (bytes and Content-Type each). */
    private static void multipart(String pContentType, byte[] pBody, List<byte[]> pParts, List<String> pTypes) {
        String lBoundary = pContentType.substring(pContentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        int lEnd = lBoundary.indexOf(';');
        if (lEnd >= 0) {
            lBoundary = lBoundary.substring(0, lEnd);
        }
        // ISO-8859-1 keeps one char per byte, so the content bytes come back unchanged.
        String lBody = new String(pBody, StandardCharsets.ISO_8859_1);
        String lDelimiter = "--" + lBoundary;
        int lPos = lBody.indexOf(lDelimiter);
        while (lPos >= 0) {
            int lStart = lBody.indexOf("\r\n", lPos) + 2;
            int lNext = lBody.indexOf("\r\n" + lDelimiter, lStart);
            if (lBody.startsWith("--", lPos + lDelimiter.length()) || lNext < 0) {
                break;
            }
            String lPart = lBody.substring(lStart, lNext);
            int lHeadersEnd = lPart.indexOf("\r\n\r\n");
            String lType = null;
            for (String lHeader : lPart.substring(0, Math.max(lHeadersEnd, 0)).split("\r\n")) {
                if (lHeader.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                    lType = lHeader.substring("content-type:".length()).trim();
                }
            }
            pTypes.add(lType);
            pParts.add(lPart.substring(lHeadersEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
            lPos = lNext + 2;
        }
    }

    ///////////////////////////////////////////////////////////////
    //
    //  Drive: the q of files.list
    //  title contains 'x', title|mimeType =|!= 'x', trashed = true|false,
    //  'x' in parents, 'x' in owners ('me' = the caller), not, and, or, ( )
    //
    ///////////////////////////////////////////////////////////////

    private final class QueryParser {
        private final List<String> mTokens = new ArrayList<>();
        private final String mAccount;
        private int mPos = 0;

        QueryParser(String pQuery, String pAccount) {
            mAccount = pAccount;
            int i = 0;
            while (i < pQuery.length()) {
                char c = pQuery.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '\'') {
                    // a quoted value, kept with a leading quote to tell it from a word; \' and \\ are escapes
                    StringBuilder lValue = new StringBuilder("'");
                    i++;
                    while (i < pQuery.length() && pQuery.charAt(i) != '\'') {
                        if (pQuery.charAt(i) == '\\' && i + 1 < pQuery.length()) {
                            i++;
                        }
                        lValue.append(pQuery.charAt(i++));
                    }
                    i++;
                    mTokens.add(lValue.toString());
                } else if (c == '(' || c == ')' || c == '=') {
                    mTokens.add(String.valueOf(c));
                    i++;
                } else if (c == '!' && i + 1 < pQuery.length() && pQuery.charAt(i + 1) == '=') {
                    mTokens.add("!=");
                    i += 2;
                } else {
                    int lStart = i;
                    while (i < pQuery.length() && !Character.isWhitespace(pQuery.charAt(i))
                            && "()=!'".indexOf(pQuery.charAt(i)) < 0) {
                        i++;
                    }
                    mTokens.add(pQuery.substring(lStart, i));
                }
            }
        }

        Predicate<JsonObject> parse() {
            Predicate<JsonObject> lResult = or();
            if (mPos != mTokens.size()) {
                throw new IllegalArgumentException("Invalid query: unexpected " + mTokens.get(mPos));
            }
            return lResult;
        }

        private String next() {
            if (mPos >= mTokens.size()) {
                throw new IllegalArgumentException("Invalid query: unexpected end");
            }
            return mTokens.get(mPos++);
        }

        private boolean accept(String pWord) {
            if (mPos < mTokens.size() && mTokens.get(mPos).equalsIgnoreCase(pWord)) {
                mPos++;
                return true;
            }
            return false;
        }

        private Predicate<JsonObject> or() {
            Predicate<JsonObject> lResult = and();
            while (accept("or")) {
                lResult = lResult.or(and());
            }
            return lResult;
        }

        private Predicate<JsonObject> and() {
            Predicate<JsonObject> lResult = not();
            while (accept("and")) {
                lResult = lResult.and(not());
            }
            return lResult;
        }

        private Predicate<JsonObject> not() {
            if (accept("not")) {
                return not().negate();
            }
            if (accept("(")) {
                Predicate<JsonObject> lResult = or();
                if (!accept(")")) {
                    throw new IllegalArgumentException("Invalid query: ) expected");
                }
                return lResult;
            }
            return term();
        }

        private Predicate<JsonObject> term() {
            String lLeft = next();
            if (lLeft.startsWith("'")) {
                String lValue = lLeft.substring(1);
                if (!accept("in")) {
                    throw new IllegalArgumentException("Invalid query: in expected");
                }
                String lCollection = next();
                if (lCollection.equals("parents")) {
                    return pFile -> {
                        try {
                            return pFile.getAsJsonArray("parents").contains(
                                    new JsonPrimitive(resolve(mAccount, lValue)));
                        } catch (IOException pExcp) {
                            throw new IllegalStateException(pExcp);
                        }
                    };
                }
                if (lCollection.equals("owners")) {
                    String lOwner = lValue.equals("me") ? mAccount : lValue;
                    return pFile -> pFile.get("owner").getAsString().equals(lOwner);
                }
                throw new IllegalArgumentException("Invalid query: unknown collection " + lCollection);
            }
            String lOperator = next();
            String lRight = next();
            String lValue = lRight.startsWith("'") ? lRight.substring(1) : lRight;
            Predicate<JsonObject> lResult;
            if (lLeft.equals("trashed") && lOperator.equals("=")) {
                boolean lTrashed = Boolean.parseBoolean(lValue);
                return pFile -> pFile.getAsJsonObject("labels").get("trashed").getAsBoolean() == lTrashed;
            } else if (lLeft.equals("title") && lOperator.equalsIgnoreCase("contains")) {
                // Plain substring match, so 'World' finds a file titled HelloWorld here; Google's
                // contains on a title matches the value only as a prefix of a title term, so the
                // same query finds nothing there.
                lResult = pFile -> pFile.get(lLeft).getAsString().contains(lValue);
            } else if ((lLeft.equals("title") || lLeft.equals("mimeType")) && (lOperator.equals("=") || lOperator.equals("!="))) {
                lResult = pFile -> pFile.get(lLeft).getAsString().equals(lValue);
                if (lOperator.equals("!=")) {
                    lResult = lResult.negate();
                }
            } else {
                // Only the fields and operators above are understood. Other terms that Google's
                // files.list accepts, such as modifiedDate comparisons, starred = true or trashed
                // != true, end here as a 400 answer through handle().
                throw new IllegalArgumentException("Invalid query: " + lLeft + " " + lOperator + " " + lRight);
            }
            return lResult;
        }
    }

    ///////////////////////////////////////////////////////////////
    //
    //  Open Food Facts
    //
    ///////////////////////////////////////////////////////////////

    private void offProduit(HttpExchange pExchange, String pBarCode) throws IOException {
        JsonObject lAnswer = new JsonObject();
        lAnswer.addProperty("code", pBarCode);
        if (mProduits.has(pBarCode)) {
            JsonObject lProduct = mProduits.getAsJsonObject(pBarCode).deepCopy();
            lProduct.addProperty("code", pBarCode);
            lAnswer.addProperty("status", 1);
            lAnswer.addProperty("status_verbose", "product found");
            lAnswer.add("product", lProduct);
        } else {
            lAnswer.addProperty("status", 0);
            lAnswer.addProperty("status_verbose", "product not found");
        }
        send(pExchange, 200, lAnswer);
    }

    /** The product page (/produit/<code>) and the product form (/cgi/product.pl, filled in by the web view). */
    private void offPage(HttpExchange pExchange, String pBarCode) throws IOException {
        // The page carries only the product name and a code form; Open Food Facts product pages
        // show the full product sheet.
        String lName = pBarCode != null && mProduits.has(pBarCode)
                     ? mProduits.getAsJsonObject(pBarCode).get("product_name").getAsString() : "";
        String lPage = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(lName) + "</title></head><body>"
                + "<h1>" + escape(lName) + "</h1>"
                + "<form action=\"/cgi/product.pl\" method=\"get\">"
                + "<input type=\"text\" name=\"code\" value=\"" + escape(pBarCode == null ? "" : pBarCode) + "\">"
                + "<input type=\"submit\" class=\"button postfix\" value=\"OK\">"
                + "</form></body></html>";
        pExchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        sendBytes(pExchange, 200, lPage.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String pText) {
        return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    ///////////////////////////////////////////////////////////////
    //
    //  HTTP helpers
    //
    ///////////////////////////////////////////////////////////////

    private static String base(HttpExchange pExchange) {
        String lHost = pExchange.getRequestHeaders().getFirst("Host");
        if (lHost == null) {
            lHost = "127.0.0.1:" + pExchange.getLocalAddress().getPort();
        }
        return "http://" + lHost;
    }

    private static Map<String, String> params(String pRawQuery) {
        Map<String, String> lParams = new LinkedHashMap<>();
        if (pRawQuery != null) {
            for (String lPair : pRawQuery.split("&")) {
                int lEq = lPair.indexOf('=');
                try {
                    lParams.put(URLDecoder.decode(lEq < 0 ? lPair : lPair.substring(0, lEq), "UTF-8"),
                                lEq < 0 ? "" : URLDecoder.decode(lPair.substring(lEq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException pExcp) {
                    throw new IllegalStateException(pExcp);
                }
            }
        }
        return lParams;
    }

    private static JsonObject json(byte[] pBytes) {
        String lText = new String(pBytes, StandardCharsets.UTF_8).trim();
        return lText.isEmpty() ? new JsonObject() : JsonParser.parseString(lText).getAsJsonObject();
    }

    private static byte[] readAll(InputStream pIn) throws IOException {
        ByteArrayOutputStream lOut = new ByteArrayOutputStream();
        byte[] lBuffer = new byte[8192];
        int lRead;
        while ((lRead = pIn.read(lBuffer)) != -1) {
            lOut.write(lBuffer, 0, lRead);
        }
        return lOut.toByteArray();
    }

    private static String now() {
        SimpleDateFormat lFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        lFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return lFormat.format(new Date());
    }

    private static void send(HttpExchange pExchange, int pStatus, JsonObject pJson) throws IOException {
        pExchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        sendBytes(pExchange, pStatus, pJson.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange pExchange, int pStatus, byte[] pBytes) throws IOException {
        if (pBytes == null || pBytes.length == 0) {
            pExchange.sendResponseHeaders(pStatus, -1);
            return;
        }
        pExchange.sendResponseHeaders(pStatus, pBytes.length);
        OutputStream lOut = pExchange.getResponseBody();
        lOut.write(pBytes);
        lOut.close();
    }

    /** An error in the Drive JSON error form (GoogleJsonResponseException reads code and message). */
    private static void error(HttpExchange pExchange, int pStatus, String pReason, String pMessage) throws IOException {
        JsonObject lDetail = new JsonObject();
        lDetail.addProperty("domain", "global");
        lDetail.addProperty("reason", pReason);
        lDetail.addProperty("message", pMessage);
        JsonArray lErrors = new JsonArray();
        lErrors.add(lDetail);
        JsonObject lError = new JsonObject();
        lError.add("errors", lErrors);
        lError.addProperty("code", pStatus);
        lError.addProperty("message", pMessage);
        JsonObject lAnswer = new JsonObject();
        lAnswer.add("error", lError);
        send(pExchange, pStatus, lAnswer);
    }
}
