#!/usr/bin/env python3
"""Stand-in for the app's upload server (not in the first commit). It stores the multipart "file"
parts of each POST in a folder and answers {"code":"0","msg":...,"data":...}, data being where they
are stored, comma-separated; with no file it answers code "1".
Run: python3 stubs/upload_server.py [port, default 8080] [folder, default uploads]"""
import json
import os
import sys
from email.parser import BytesParser
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
FOLDER = sys.argv[2] if len(sys.argv) > 2 else 'uploads'


class Upload(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        head = 'Content-Type: %s\r\n\r\n' % self.headers.get('Content-Type', '')
        message = BytesParser(policy=HTTP).parsebytes(head.encode() + body)
        stored = []
        for part in message.iter_parts() if message.is_multipart() else []:
            if part.get_param('name', header='content-disposition') == 'file' and part.get_filename():
                path = os.path.join(FOLDER, os.path.basename(part.get_filename()))
                with open(path, 'wb') as f:
                    f.write(part.get_payload(decode=True))
                stored.append(path)
        answer = {'code': '0', 'msg': '上传成功', 'data': ','.join(stored)} if stored \
            else {'code': '1', 'msg': '没有文件', 'data': ''}
        data = json.dumps(answer, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


os.makedirs(FOLDER, exist_ok=True)
ThreadingHTTPServer(('localhost', PORT), Upload).serve_forever()
