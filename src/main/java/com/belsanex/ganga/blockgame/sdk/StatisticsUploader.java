/*
 * Builds and sends one statistics upload and reacts to its outcome. run gathers user info (only
 * when the session is valid), stats, a string table and events into a PacketBuilder. It encodes
 * the body with YJSDK.YJEncode, puts the plain header in front, and queues an HTTP request that
 * fills reply and reports back to this object. onStatusChanged parses the reply when it finishes
 * and sets ReportSender's upload flag from the result. currentState stops a new run while one is
 * uploading and returns to idle on finish, error or failure.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.util.Log;

import com.belsanex.cn.ganga.code.YJSDK;

public final class StatisticsUploader implements TaskStatusListener, Runnable {

    /**
     * State values are plain static ints compared against currentState.
     */
    private static int idleState = 0;
    private static int uploadingState = 1;

    private int currentState;
    private RequestQueue queue = new RequestQueue();
    /**
     * Replaced on every run; the HTTP request fills it, and it is read when the request finishes.
     */
    private ByteStream reply = null;
    /**
     * Allows one automatic retry after an error for each tryStartUpload call.
     */
    private boolean retryOnError = true;

    private synchronized void setState(int state) {
        currentState = state;
    }

    private static boolean checkEnabled() {
        try {
            return ReportSender.isUploadAllowed();
        } catch (Throwable t) {
            DebugLog.debugThrowable(t);
            return false;
        }
    }

    public final void tryStartUpload() {
        DebugLog.debug("try StartUpload");
        // Does nothing while an upload is in flight or when ReportSender disallows uploads.
        if (uploadingState == currentState) {
            return;
        }
        if (!checkEnabled()) {
            return;
        }

        retryOnError = true;
        // run executes on the calling thread; only the network exchange goes through the queue.
        run();

    }

    /**
     * Lazily built table from TaskStatus ordinal to switch case number.
     */
    private static int[] statusOrdinals;

    @Override
    public final void onStatusChanged(TaskStatus status) {
        Log.e("statistics", "onDownloadTaskStatusChanged #status=" + status);
        // Example: Pending maps to 6, which no case handles, so it falls to default and nothing
        // happens.
        switch (getStatusOrdinals()[status.ordinal()]) {
            case 1: // Canceled
            case 2: // Started
            case 3: // Stopped
            default:
                break;
            case 4: // Finished
                // Replies shorter than 16 bytes are not parsed, and the upload flag keeps its
                // value.
                if (reply.size() >= 16) {
                    try {
                        final ProtocolParser parser = new ProtocolParser();
                        parser.register(TypeCodes.TYPE_70, new ResultDecoder());

                        ResultItem result = (ResultItem) parser
                                .parse(reply.toByteArray()).get(TypeCodes.TYPE_70);
                        // Result 0 allows later uploads. A missing item makes get return null, and
                        // the resulting exception is caught below as a refusal.
                        ReportSender.setUploadAllowed(result.getResult() == 0);
                    } catch (Throwable e1) {
                        ReportSender.setUploadAllowed(false);
                    }
                }
                setState(idleState);
                break;
            case 5: // Error
                setState(idleState);
                // The nested call resets retryOnError to true and runs again; clearing it after
                // the call returns allows only one retry.
                if (retryOnError) {
                    DebugLog.setEnabled(true);
                    tryStartUpload();
                    retryOnError = false;
                }
                ReportSender.setUploadAllowed(false);
                break;
        } /* end switch */
    }

    @Override
    public final void run() {
        DebugLog.debug("StartUpload");
        Log.e("statistics", "StartUpload");
        setState(uploadingState);
        try {
            final PacketBuilder builder = new PacketBuilder();
            final long timestamp = System.currentTimeMillis();

            // The message count is 4 with a valid session and 3 without one.
            if (SessionStorage.isSessionValid(DebugLog.getContext())) {
                final UserInfoChunkBuilder uib = new UserInfoChunkBuilder();
                uib.fillProperties();
                builder.addPacket(uib);
            }

            final StatsPacket statsPacket = new StatsPacket();
            statsPacket.writeStats();
            builder.addPacket(statsPacket);
            final StringTableChunkBuilder stb = new StringTableChunkBuilder();
            stb.endTable();
            builder.addPacket(stb);
            final UserEventChunkBuilder uec = new UserEventChunkBuilder();
            uec.endEvents();
            builder.addPacket(uec);

            // If any record fails, the upload is dropped and uploads are switched off.
            final boolean allRecordsValid = ReportSender.fillEvents(stb, uec);
            if (true != allRecordsValid) {
                setState(idleState);
                ReportSender.setUploadAllowed(false);
                return;
            }

            // The body is encoded first so its length can go into the header; the header carries
            // the length before YJEncode.
            final byte[] body = builder.encodePackets();
            final byte[] header = builder.encodeHeader(body.length);
            final byte[] encodeBody = YJSDK.YJEncode(body);

            // The header stays plain and only the body is encoded, matching ProtocolParser, which
            // reads the header raw and decodes the rest.
            final ByteStream combined = new ByteStream();
            combined.writeBytes(header);
            combined.writeBytes(encodeBody);

            reply = new ByteStream();
            final HttpRequest r = new HttpRequest(PayServerConfig.serviceUrl, reply, this);
            r.setPayload(HttpRequest.REQUEST_TYPE, combined.toByteArray());
            queue.submit(r, true);

        } catch (Throwable e) {
            DebugLog.debugThrowable(e);
            setState(idleState);
            ReportSender.setUploadAllowed(false);
        }
    }


    /**
     * Built once and cached. A constant missing at runtime raises NoSuchFieldError, which is
     * swallowed, so that slot stays 0 and reaches default.
     */
    private static int[] getStatusOrdinals() {
        int[] local = statusOrdinals;
        if (local == null) {
            local = new int[TaskStatus.values().length];
            try {
                local[TaskStatus.Canceled.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                local[TaskStatus.Error.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                local[TaskStatus.Finished.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                local[TaskStatus.Pending.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                local[TaskStatus.Started.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                local[TaskStatus.Stopped.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            statusOrdinals = local;
        }
        return local;
    }
}
