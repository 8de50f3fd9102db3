package com.ixneren.dbservice.entity;

import com.google.gson.Gson;
import com.ixneren.dbservice.aidl.LogItem;
import com.ixneren.dbservice.aidl.VoiceLogItem;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** The upload form of the behaviour logs: a list of operation logs, sent as UTF-8 JSON. */
public final class ClientLog {
    private ClientLog() {
    }

    public static final class Clientlog {
        private final List<OperLog> operLogs;

        private Clientlog(List<OperLog> operLogs) {
            this.operLogs = operLogs;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new Gson().toJson(operLogs).getBytes(Charset.forName("UTF-8"));
        }

        public static final class Builder {
            private final List<OperLog> operLogs = new ArrayList<>();

            public Builder addOperLog(OperLog.Builder builder) {
                operLogs.add(builder.build());
                return this;
            }

            public Clientlog build() {
                return new Clientlog(new ArrayList<>(operLogs));
            }
        }

        /** One logged operation: device, page path, page type, message and extra data. */
        public static final class OperLog {
            private String did;
            private String pfp;
            private String pft;
            private String msg;
            private String ext;
            private String kind;

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final OperLog log = new OperLog();

                public Builder initParse(LogItem item) {
                    log.kind = "read";
                    log.did = item.getDid();
                    log.pfp = item.getPfp();
                    log.pft = item.getPft();
                    log.msg = item.getMsg();
                    log.ext = item.getExt();
                    return this;
                }

                public Builder initParseVoice(VoiceLogItem item) {
                    log.kind = "voice";
                    log.did = item.getDid();
                    log.pfp = item.getPfp();
                    log.pft = item.getPft();
                    log.msg = item.getMsg();
                    log.ext = item.getExt();
                    return this;
                }

                public OperLog build() {
                    return log;
                }
            }
        }
    }
}
