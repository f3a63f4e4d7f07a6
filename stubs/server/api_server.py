#!/usr/bin/env python3
"""Stand-in for the app's API server (the real one can't be had here).

Serves GET /api/agreements as {"code": 200, "data": [...]}, the agreements read from
agreements.json beside this file (or from the file given with --data) at each request.
Listens on 127.0.0.1:8765, where the app's api_base_url setting points.

    python3 stubs/server/api_server.py [--port 8765] [--data FILE]
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "agreements.json"))
    args = parser.parse_args()

    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            if self.path.split("?")[0] != "/api/agreements":
                self.send_error(404)
                return
            with open(args.data, encoding="utf-8") as f:
                body = json.dumps({"code": 200, "data": json.load(f)}).encode("utf-8")
            self.send_response(200)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"API stand-in listening on http://127.0.0.1:{args.port}/", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
